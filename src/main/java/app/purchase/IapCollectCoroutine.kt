/*
 * Collects the flow that FlowProvider builds from the billing repository in mode 0 and hands every
 * value to a ForwardingCollector in mode 2 for the view model, suspending until the flow ends.
 */
package app.purchase

import app.billing2.FlowProvider
import app.flow.ForwardingCollector
import kotlinx.coroutines.flow.Flow

suspend fun IapCollectCoroutine(viewModel: PurchaseViewModel) {
    @Suppress("UNCHECKED_CAST")
    (FlowProvider(viewModel.purchaseUseCase.billingRepository, 0)() as Flow<Any?>)
        .collect(
            ForwardingCollector(
                viewModel,
                2
            )
        )
}
