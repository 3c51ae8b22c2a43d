package feed.items

import adapter.ListItem

data class DescriptionItem(
    val desc: String,
    val hasRoundedBg: Boolean,
    val icon: Int?,
    val canShare: Boolean
) : ListItem {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore label.
     */
    var label: String = ""

    /** Only the share row reacts to a tap. */
    val isClickable: Boolean get() = canShare

    /** What a tap opens: the uid kept in the label. */
    val target: String get() = label
}
