package app.chat

import app.chat.firebase.ChatRepository2

/**
 * Passes eventType 0, so each emitted value must be a chat id String.
 */
internal suspend fun ChatViewModel.collectMessages() {
    (useCase.chatRepo as ChatRepository2).messagesFlow.collect(StatusFlowCollector(this, 0))
}
