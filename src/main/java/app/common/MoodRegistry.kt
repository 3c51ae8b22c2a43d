package app.common

import app.nearby.Mood
import app.nearby.MoodItem

/** The moods a user can set, in the order of their codes (User / Explore moodState). */
object MoodRegistry {
    /**
     * One MoodItem per Mood constant in declaration order, as a new list on every call.
     */
    fun getMoods(): List<MoodItem> = Mood.values().map { MoodItem(it) }
}
