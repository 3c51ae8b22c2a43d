/*
 * Subscribes to the repository's purchase stream and hands it to a ForwardingCollector bound to
 * the view model. run suspends until the collection ends.
 */
package app.subscription

import app.flow.ForwardingCollector

class StateFlowCollectJob(private val presenter: PurchaseViewModel) {
    suspend fun run() {
        val flow = presenter.useCase.billingRepository.subscribeToPurchases()
        flow.collect(ForwardingCollector(presenter, 8))
    }

}
