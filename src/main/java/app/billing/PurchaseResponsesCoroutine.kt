/*
 * Pairs each purchase's productId() with its token and passes the resulting list to the manager's
 * onError callback, if one is set.
 */
package app.billing

import com.android.billingclient.api.Purchase
import me.melsavex.common.model.PurchaseResponse
import purchases.productId

internal class PurchaseResponsesCoroutine(
    private val purchases: List<Purchase>?,
    private val manager: BillingManager
) {

    fun run() {
        // A null list maps to an empty list, so the callback still runs.
        val responses = purchases.orEmpty().map { PurchaseResponse(it.productId(), it.purchaseToken) }
        manager.onError?.invoke(responses)
    }
}
