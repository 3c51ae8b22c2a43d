package app.hobby

import adapter.ListItem

data class HobbyItem(
    val type: Int,
    val title: String,
    val icon: String,
    val selected: Boolean,
) : ListItem {
    /**
     * Labels the type field as enum and selected as isSelected in the printed form.
     */
    override fun toString(): String {
        return "HobbyItem(enum=$type, title=$title, icon=$icon, isSelected=$selected)"
    }

    /** The hobby's id: its type value. */
    val id: Int get() = type

    val name: String get() = title
}
