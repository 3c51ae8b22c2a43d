/*
 * Collects the observed groups, passed through o0_2.t with 1000L, into ConversationCollector mode
 * 1.
 */
package app.explore

import f6.o0_2

class DelayedRefreshCollector(private val viewModel: ExploreViewModel) {
    suspend fun run() {
        o0_2.t(viewModel.exploreUseCase.repository.observeGroups(), 1000L)
            .collect(ConversationCollector(viewModel, 1))
    }
}
