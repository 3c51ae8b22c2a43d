/*
 * Collects the explore state flow, passed through o0_2.t with 500L, into ConversationCollector
 * mode 0.
 */
package app.explore

import f6.o0_2

class DelayedFlowCollector(private val viewModel: ExploreViewModel) {
    suspend fun run() {
        o0_2.t(viewModel.exploreStateFlow, 500L)
            .collect(ConversationCollector(viewModel, 0))
    }
}
