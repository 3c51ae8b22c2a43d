/*
 * Turns matched conversations into list rows, optionally preceded by an unread-count header,
 * joining each conversation to its contact through ownerId.
 */
package app.chat.list

import adapter.ListItem
import conversation.ConversationItem
import conversation.DateHeaderItem
import me.melsavex.common.table.Contacts
import me.melsavex.common.table.Conversation

class BuildMatchedItems(
    private val viewModel: ConversationViewModel,
    private val matched: List<Conversation>,
    private val contacts: Map<String, Contacts>,
    private val unreadCount: Int) {
    suspend fun build(): List<ListItem> {
        // Empty input returns an empty list, so no header appears even when unreadCount is
        // positive.
        if (matched.isEmpty()) return emptyList()
        val items = mutableListOf<ListItem>()
        if (unreadCount > 0) items.add(DateHeaderItem(unreadCount))
        // Conversations whose owner has no contact entry are dropped.
        items += matched.mapNotNull { conv ->
            val c = contacts[conv.ownerId] ?: return@mapNotNull null
            ConversationItem(
                c.identity, c.name, c.photo,
                conv.identity,
                c.accountStatus == 2,
                c.verifyStatus == 2
            )
        }
        return items
    }
}
