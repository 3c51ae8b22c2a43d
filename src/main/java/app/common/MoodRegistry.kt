package app.common

import app.nearby.ApiService
import app.nearby.MoodItem

/** The moods a user can set, in the order of their codes (User / Explore moodState). */
object MoodRegistry {
    fun getMoods(): List<MoodItem> = ApiService.values().map { MoodItem(it) }
}
