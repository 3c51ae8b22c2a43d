/*
 * List row for a line of text, plain unless isBold is passed.
 */
package feed.items

import adapter.ListItem

data class SectionItem(
    val text: String,
    val isBold: Boolean = false
) : ListItem
