/*
 * List row grouping untyped child entries under a uid; equality compares both.
 */
package feed.items

import adapter.ListItem

data class CardItem(
    val uid: String,
    val items: List<Any>
) : ListItem
