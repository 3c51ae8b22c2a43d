/*
 * Subscribes the view model to the repository's message flow and handles each emission as event
 * type 0 of StatusFlowCollector. The call suspends for as long as the flow stays active.
 */
package app.chat

import app.chat.firebase.ChatRepository2

internal suspend fun ChatViewModel.collectMessages() {
    (useCase.chatRepo as ChatRepository2).messagesFlow.collect(StatusFlowCollector(this, 0))
}

/** Runs [collectMessages] for [viewModel]. */
internal class CollectFlowContinuation(private val viewModel: ChatViewModel) {
    suspend fun run() = viewModel.collectMessages()
}
