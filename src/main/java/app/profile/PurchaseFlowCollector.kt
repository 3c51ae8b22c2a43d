package app.profile

import app.billing2.FlowProvider
import app.network.CoroutineRunner

// Collects a list flow from the billing repository and posts it to the view model.
class PurchaseFlowCollector(val viewModel: SearchResultsUpdater) {

    suspend operator fun invoke() {
        val billing = viewModel.auth.subscriptionRepo
        // Argument 2 is passed to the provider unchanged; each collection of this cold flow starts
        // it anew.
        val coldFlow = CoroutineRunner.createFlow(FlowProvider(billing, 2))
        coldFlow.collect(PurchaseEmitter(viewModel, 1))
    }
}
