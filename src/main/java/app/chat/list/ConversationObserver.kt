/*
 * Streams repository groups into a ConversationCollector; observe() suspends until the flow
 * completes.
 */
package app.chat.list

class ConversationObserver(private val viewModel: ConversationViewModel) {
    suspend fun observe() {
        viewModel.useCase.repository
            .observeGroups()
            .collect(ConversationCollector(viewModel, 2))
    }
}
