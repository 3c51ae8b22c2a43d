package app.purchase

import app.billing2.FlowProvider
import app.flow.ForwardingCollector
import app.network.CoroutineRunner

/**
 * Suspends until the flow completes, forwarding each value to the view model with kind 2.
 */
suspend fun IapCollectCoroutine(viewModel: PurchaseViewModel) {
    CoroutineRunner.toFlow(FlowProvider(viewModel.purchaseUseCase.repository, 0))
        .collect(
            ForwardingCollector(
                viewModel,
                2
            )
        )
}
