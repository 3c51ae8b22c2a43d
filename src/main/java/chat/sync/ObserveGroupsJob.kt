/*
 * Collects conversationsFlow with a kind 0 SyncCollector, which removes each emitted id from
 * userIds.
 */
package chat.sync

import app.chat.firebase.ChatRepository2

internal class ObserveGroupsJob(private val owner: ChatViewModel) {
    suspend operator fun invoke() {
        (owner.useCase.chatRepo as ChatRepository2).conversationsFlow.collect(SyncCollector(owner, 0))
    }
}
