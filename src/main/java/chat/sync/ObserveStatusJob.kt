/*
 * Collects messagesFlow with a kind 1 SyncCollector, which removes each emitted id from groupIds.
 */
package chat.sync

import app.chat.firebase.ChatRepository2

internal class ObserveStatusJob(private val owner: ChatViewModel) {
    suspend operator fun invoke() {
        (owner.useCase.chatRepo as ChatRepository2).messagesFlow.collect(SyncCollector(owner, 1))
    }
}
