/*
 * Asks the chat repository, cast to ChatRepository2, to delete empty messages.
 */
package chat.sync

import app.chat.firebase.ChatRepository2

internal class ConnectJob(private val owner: ChatViewModel) {
    suspend operator fun invoke() {
        val repo = owner.useCase.chatRepo as ChatRepository2
        repo.deleteEmptyMessages()
    }
}
