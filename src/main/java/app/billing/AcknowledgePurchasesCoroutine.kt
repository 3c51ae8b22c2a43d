package app.billing

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.consumePurchase
import kotlinx.coroutines.CoroutineScope

/**
 * Named for acknowledging but calls consumePurchase, so the purchase is consumed and can be bought
 * again.
 */
internal class AcknowledgePurchasesCoroutine(
    private val manager: BillingManager,
    private val request: ConsumeParams
) {

    // Consumes the purchase and suspends until the billing client answers; the result is not used.
    suspend fun run(scope: CoroutineScope) {
        manager.billingClient.consumePurchase(request)
    }
}
