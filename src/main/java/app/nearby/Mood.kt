package app.nearby

import me.melsavex.app.R

/**
 * The moods a user can show, in the order of the user config's mood_state (its index); the last
 * one is "no mood", whose empty emoji makes the screens show the mood icon instead.
 */
enum class Mood(val icon: String, val labelRes: Int) {
    HAPPY("\uD83D\uDE0A", R.string.mood_happy),
    IN_LOVE("\uD83E\uDD70", R.string.mood_in_love),
    EXCITED("\uD83E\uDD29", R.string.mood_excited),
    CHILL("\uD83D\uDE0E", R.string.mood_chill),
    BORED("\uD83E\uDD71", R.string.mood_bored),
    SAD("\uD83D\uDE22", R.string.mood_sad),
    TIRED("\uD83D\uDE34", R.string.mood_tired),
    ANGRY("\uD83D\uDE20", R.string.mood_angry),
    PARTY("\uD83E\uDD73", R.string.mood_party),
    HUNGRY("\uD83C\uDF54", R.string.mood_hungry),
    LONELY("\uD83E\uDD7A", R.string.mood_lonely),
    /**
     * NONE must stay last, because mood_state indexes follow the entry order; add a new mood
     * before it.
     */
    NONE("", R.string.mood_none);

    fun emoji(): String = icon

    /**
     * Gives the emoji, the same as emoji(); both are empty for NONE.
     */
    fun moodText(): String = icon

    fun nameRes(): Int = labelRes

    companion object {
        /** One unchecked row per mood, in mood_state order. */
        fun items(): ArrayList<MoodItem> = ArrayList(entries.map { MoodItem(it) })
    }
}
