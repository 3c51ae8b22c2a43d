/*
 * Launches listeners for the user and group of each chat pair, each id only the first time it is
 * seen. Seen ids go into the view model's userIds and groupIds, which release() clears.
 */
package chat.sync

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import me.melsavex.common.model.chat.ChatModel

class ChatSyncLoader(
    private val viewModel: ChatViewModel,
    private val chatPairs: List<Pair<String, ChatModel>>
) {

    suspend fun load() {
        // Holding the mutex makes each contains-then-add check atomic across concurrent loads, so
        // each id gets one listener.
        viewModel._chatMutex.withLock {

            for ((docId, chat) in chatPairs) {
                // -----------------------------
                // 1️⃣ Users
                // -----------------------------
                if (!viewModel.userIds.contains(docId)) {
                    viewModel.userIds.add(docId)
                    viewModel
                        .scope?.launch {
                            viewModel.useCase.chatRepo
                                .ChatListenerSetup(docId)
                                .collect(ChatFlowCollector(viewModel, 2))
                        }

                }

                // -----------------------------
                // 2️⃣ Groups
                // -----------------------------
                val groupId = chat.group_id
                // Chats with no group_id skip this step, and a group shared by several chats is
                // observed once.
                if (groupId != null && !viewModel.groupIds.contains(groupId)) {
                    viewModel.groupIds.add(groupId)
                    viewModel.scope?.launch {
                        viewModel.observeGroup(groupId)
                    }
                }
            }
        }
    }
}
