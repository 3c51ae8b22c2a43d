/*
 * Wraps a Mood with a mutable check flag, which single-select mood lists use.
 */
package app.nearby

class MoodItem(
    val mood: Mood,
) {
    var isChecked: Boolean = false

    override fun toString(): String {
        return "NearbyMoodModel(mood=$mood, isCheck=$isChecked)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoodItem) return false

        // Moods compare by identity, so two items are equal only when they share the same Mood
        // instance and the same check state.
        if (mood !== other.mood) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mood.hashCode()
        result = 31 * result + if (isChecked) 1 else 0
        return result
    }


}
