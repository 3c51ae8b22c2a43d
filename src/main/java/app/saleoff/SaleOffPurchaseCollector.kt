/*
 * Routes values from the view model's flows into its LiveData; kind sets how each value is cast
 * and stored: 0 a user, 1 the product list, any other kind a purchase list. Each purchase is
 * checked, consumed and acknowledged in turn. Only a purchase whose id matches the pending product
 * raises the purchase event.
 */
package app.saleoff

import kotlinx.coroutines.flow.FlowCollector
import me.melsavex.common.model.PurchaseResponse
import me.melsavex.common.table.User
import me.melsavex.data.billing.BillingProduct
import app.result.Success

class SaleOffPurchaseCollector(
    val viewModel: SaleOffViewModel,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> (value as User?)?.let { user -> this.viewModel.mutableUser.postValue(user) }
            1 -> {
                // Direct assignment needs the main thread, which holds because this collector runs
                // in a viewModelScope coroutine with no dispatcher given.
                this.viewModel.mutableProducts.value = value as List<BillingProduct>?
            }

            else -> this.collectPurchases(value as List<PurchaseResponse>?)
        }
    }

    /**
     * Verifies each purchase; a verified one is consumed and acknowledged, and a
     * purchase event is posted when it belongs to the product being bought.
     */
    suspend fun collectPurchases(list: List<PurchaseResponse>?) {
        val vm = this.viewModel
        for (res in list ?: emptyList()) {
            val billingRepo = vm.useCase.subscriptionRepo
            val response = billingRepo.queryProductDetails(res.purchaseId, res.purchaseToken)
            // A purchase that fails the check is skipped and is not consumed or acknowledged.
            if (response is Success) {
                val token = res.purchaseToken
                billingRepo.consumePurchase(token)
                billingRepo.billingManager.acknowledgePurchase(res.purchaseId)
                val pendingId = vm.pendingProductId
                if (pendingId != null && res.purchaseId == pendingId) {
                    vm.mutablePurchaseEvent.postValue(Unit)
                }
            }
        }
    }
}
