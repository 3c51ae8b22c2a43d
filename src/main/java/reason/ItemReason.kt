package reason

import adapter.ListItem

/**
 * Selection state is part of equality, so toggling isSelected yields a distinct item.
 */
data class ItemReason(val enum: Int, val title: String, val desc: String, val icon: Int?, val isSelected: Boolean) :
    ListItem
