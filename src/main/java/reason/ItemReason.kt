package reason

import adapter.ListItem

/**
 * Selection state is part of equality, so toggling isSelected yields a distinct item.
 */
data class ItemReason(val enum: Int, val title: String, val desc: String, val icon: Int?, val isSelected: Boolean) :
    ListItem {
    /** The names the list code reads: enum is the reason's id and type. */
    val id: Int get() = enum
    val type: Int get() = enum
    val selected: Boolean get() = isSelected
}
