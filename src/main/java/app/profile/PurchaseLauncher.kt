package app.profile

import android.app.Activity
import me.melsavex.data.billing.BillingProduct
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Launches the billing flow for a product
class PurchaseLauncher(
    val viewModel: SearchResultsUpdater,
    val product: BillingProduct,
    val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    /** The launch sites' form; the trailing continuation is the launch's own and is not used. */
    constructor(viewModel: SearchResultsUpdater, product: BillingProduct, activity: Activity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, product, activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()
    suspend operator fun invoke() {
        // Set before launching so the purchase-update handler can match the result to this
        // product.
        viewModel.pendingProductId = product.productId
        viewModel.auth.subscriptionRepo
            .launchBillingFlow(product, activity)
    }
}
