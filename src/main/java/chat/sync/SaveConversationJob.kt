/*
 * Under the owner's group mutex, finds the cached entry whose group_id equals groupId and merges
 * it with the fresh GroupModel into a Conversation. That Conversation is then saved through the
 * repository. Nothing is saved when no cached entry matches.
 */
package chat.sync

import app.chat.firebase.ChatRepository2
import kotlinx.coroutines.sync.withLock
import me.melsavex.common.model.chat.GroupModel
import me.melsavex.common.table.Conversation

internal class SaveConversationJob(
    private val groupId: String,
    private val owner: ChatViewModel,
    private val group: GroupModel
) {
    suspend operator fun invoke() {
        // The lock is held from the cache lookup through the save, so the whole step is serialised
        // with other holders of groupMutex.
        owner.groupMutex.withLock {
            // Scans a snapshot of groupCache in the map's iteration order and stops at the first
            // match, whose key becomes ownerId; with entries a→g1 and b→g1 and groupId g1, only
            // a's conversation is saved.
            owner.groupCache.toList().firstNotNullOfOrNull { (chatId, entry) ->
                if (entry.group_id != groupId) return@firstNotNullOfOrNull null
                // Unread count and priority come from the cached entry, the rest from the fresh
                // group; status defaults to 1, lastMsgId is always -1.
                Conversation(
                    identity = entry.group_id ?: "",
                    ownerId = chatId,
                    unread = entry.unread_count ?: 0,
                    recentMessage = group.recent_message ?: "",
                    lastMsgId = -1L,
                    updateAt = group.updated_at ?: 0L,
                    status = group.status ?: 1,
                    friendType = group.friend_type ?: 0,
                    priorityMsg = entry.priority_message ?: 0,
                    matching = group.mate_message ?: 0
                )
            }?.let {
                (owner.useCase.chatRepo as ChatRepository2).saveConversation(it)
            }
        }
    }
}
