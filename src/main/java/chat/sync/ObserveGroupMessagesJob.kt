/*
 * Collects the repository's message flow for groupId, running the upstream on the IO dispatcher
 * and handing each emitted pair to a PairCollector.
 */
package chat.sync

import app.chat.firebase.ChatRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal class ObserveGroupMessagesJob(
    private val owner: ChatViewModel,
    private val groupId: String
) {
    suspend operator fun invoke() {
        // Collection suspends until the flow completes or the calling coroutine is cancelled.
        owner.useCase.chatRepo.let { it as ChatRepository2 }
            .subscribeGroupMessages(groupId)
            .flowOn(Dispatchers.IO)
            .collect(PairCollector(owner))
    }
}
