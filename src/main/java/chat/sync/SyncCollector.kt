package chat.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import me.melsavex.common.model.chat.ChatModel
import me.melsavex.common.model.chat.UserModel
import kotlin.Pair

// Collector shared by several of the owner's flows; [kind] selects how a value is handled.
internal class SyncCollector(
    private val owner: ChatViewModel,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(chatIds: Any?) {
        when (kind) {
            // Kind 0 drops the emitted id from userIds; a non-String value throws. Both lists are
            // changed under the chat mutex, which ChatSyncLoader reads them under.
            0 -> owner._chatMutex.withLock { owner.userIds.remove(chatIds as String) }
            // Kind 1 drops the emitted id from groupIds.
            1 -> owner._chatMutex.withLock { owner.groupIds.remove(chatIds as String) }
            2 -> {
                // Kind 2 expects a nullable (chatId, UserModel) pair; null is ignored.
                val userModel = chatIds as Pair<String, UserModel>?
                if (userModel != null) {
                    withContext(Dispatchers.IO) {
                        owner.updateUser(
                            chatId = userModel.first,
                            model = userModel.second
                        )
                    }
                }
            }
            else -> {
                val group = chatIds as Map<String, ChatModel>
                // Skip an unchanged map unless the cache is still empty
                if (group == owner.groupCache && owner.groupCache.isNotEmpty()) return
                owner.groupCache = group
                // Entries are ordered by updated_at, with a missing value counted as 0.
                val sorted = group.toList().sortedBy { it.second.updated_at ?: 0L }
                // Loading runs in a new coroutine so emit returns at once; nothing happens when
                // scope is null.
                owner.scope?.launch {
                    ChatSyncLoader(
                        owner,
                        sorted
                    ).load()
                }
            }
        }
    }
}

/** The name ChatViewModel and ChatSyncLoader give this collector. */
internal typealias ChatFlowCollector = SyncCollector
