/*
 * Receives each emitted list of purchases and, for each purchase, asks the subscription repository
 * to check it, then consumes and acknowledges it when that check returns Success. loadingData in
 * the view model is set true while a list is processed and false after the last purchase.
 */
package app.subscription

import app.result.Success
import kotlinx.coroutines.flow.FlowCollector
import me.melsavex.common.model.PurchaseResponse

class PurchaseCollector(private val viewModel: PurchaseViewModel) :
    FlowCollector<List<PurchaseResponse>> {
    override suspend fun emit(value: List<PurchaseResponse>) {
        handlePurchases(value)
    }

    suspend fun handlePurchases(purchases: List<PurchaseResponse>?) {

        // A null or empty list returns here, so loadingData is left unchanged.
        if (purchases == null || purchases.isEmpty()) return

        viewModel.loadingData.value = true

        purchases.forEach {

            val productId = it.purchaseId
            val purchaseToken = it.purchaseToken

            // Only a successful check consumes and acknowledges the purchase
            when (viewModel.useCase.subscriptionRepo.queryProductDetails(
                productId, purchaseToken
            ))
            {
                is Success -> {
                    // Consume is given the purchase token, while acknowledge is given the purchase
                    // id.
                    viewModel.useCase.subscriptionRepo.consumePurchase(token = it.purchaseToken)
                    viewModel.useCase.subscriptionRepo.billingManager.acknowledgePurchase(it.purchaseId)
                }
                else -> {}
            }
        }

        viewModel.loadingData.value = false

    }
}
