/*
 * A selectable list row holding a report choice's id and text, also exposed under the names the
 * list code reads.
 */
package app.chatdetail.actions

import adapter.ListItem

data class ChatReportItem(
    val id: Int,
    val msg: String,
    val isSelected: Boolean
) : ListItem {
    /** The names the list code reads. */
    val itemId: Int get() = id
    val message: String get() = msg
    val selected: Boolean get() = isSelected

    /**
     * Builds a new item instead of changing this one, keeping id and msg as they were.
     */
    fun withSelected(isSelected: Boolean): ChatReportItem {
        return ChatReportItem(
            id,
            msg,
            isSelected
        )
    }
}
