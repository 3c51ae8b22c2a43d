/*
 * Ad placeholder list entry; its lone Unit field makes every instance equal.
 */
package conversation

import adapter.ListItem

data class ConversationAdsItem(
    val nothing: Unit = Unit,
) : ListItem
