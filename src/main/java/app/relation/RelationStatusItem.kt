package app.relation

import adapter.ListItem

/**
 * List row for a relation status; enum holds the status code and isSelected marks the chosen row.
 */
data class RelationStatusItem(
    val enum: Int,
    val title: String,
    val isSelected: Boolean,
): ListItem {
    /** The names the list code reads: enum is the status's id. */
    val id: Int get() = enum
    val relationStatus: Int get() = enum
    val selected: Boolean get() = isSelected
    val name: String get() = title
    val code: Int get() = enum
}
