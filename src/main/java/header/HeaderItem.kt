package header

import adapter.ListItem

/**
 * A selectable titled row (e.g. one gender choice); id is the value it stands for.
 */
data class HeaderItem(val id: Int, val title: String, var selected: Boolean = false) : ListItem {
    val name: String get() = title
    /**
     * isSelected is a second name for selected; its setter keeps the Java name setIsSelected.
     */
    @set:JvmName("setIsSelected")
    var isSelected: Boolean
        get() = selected
        set(value) { selected = value }
}
