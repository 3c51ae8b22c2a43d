/*
 * Filters pinned and archived conversations by a case-insensitive, normalized substring match on
 * the contact name. Pinned matches become compact ConversationItems, and archived matches become
 * full ConversationRowItems. Each conversation is joined to its contact through ownerId, and the
 * view model's context is used to format times.
 */
package app.chat.list

import app.ui.helpers.DateFormatter
import app.view.ViewFinder
import conversation.ConversationItem
import conversation.ConversationRowItem

class SearchConversations(private val viewModel: ConversationViewModel, private val keyword: String) {
    suspend fun search(): Pair<List<ConversationItem>, List<ConversationRowItem>> {
        val context = viewModel.contextHolder.context
        val pinned   = viewModel.pinnedItems
        val normal   = viewModel.archivedItems
        val contacts = viewModel.conversationMap

        // An empty keyword returns two empty lists before any matching.
        if (keyword.isEmpty()) return Pair(emptyList(), emptyList())

        val pinnedMatch = pinned.mapNotNull { conv ->
            val c = contacts[conv.ownerId] ?: return@mapNotNull null
            // Both the name and the keyword are lowercased and then passed through
            // ViewFinder.normalize before the containment test, so "Ann" matches "ann".
            if (keyword.isNotEmpty() && !ViewFinder.normalize(c.name.lowercase()).contains(
                    ViewFinder.normalize(keyword.lowercase()))) return@mapNotNull null
            ConversationItem(c.identity, c.name, c.photo,
                conv.identity, c.accountStatus == 2, c.verifyStatus == 2)
        }

        val normalMatch = normal.mapNotNull { conv ->
            val c = contacts[conv.ownerId] ?: return@mapNotNull null
            if (keyword.isNotEmpty() && !ViewFinder.normalize(c.name.lowercase()).contains(
                    ViewFinder.normalize(keyword.lowercase()))) return@mapNotNull null
            // updateAt is scaled by 1000 before formatting, so a value of 90 is passed as 90000
            // milliseconds. isGeneral and isVerify are true only when the status equals 2. A null
            // matching yields isMatched false, because null is never equal to 1.
            ConversationRowItem(
                identity      = c.identity,
                name          = c.name            ?: "",
                photo         = c.photo           ?: "",
                isOnline      = conv.status == 1,
                message       = conv.recentMessage ?: "",
                time          = DateFormatter.format(
                    context  = context,
                    targetMs = conv.updateAt * 1000L,
                    currentMs = System.currentTimeMillis(),
                ),
                count         = conv.unread,
                conversationId = conv.identity ?: "",
                updateAt      = conv.updateAt,
                isGeneral     = c.accountStatus == 2,
                isVerify      = c.verifyStatus == 2,
                isMatched     = conv.matching?.toInt() == 1,
                hasPriority   = conv.priorityMsg == 1,
            )
        }

        return Pair(pinnedMatch, normalMatch)
    }
}
