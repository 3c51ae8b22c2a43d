package app.profile

import android.app.Activity
import me.melsavex.data.billing.BillingProduct

// Launches the billing flow for a product
class PurchaseLauncher(
    val viewModel: SearchResultsUpdater,
    val product: BillingProduct,
    val activity: Activity
) {
    suspend operator fun invoke() {
        // Set before launching so the purchase-update handler can match the result to this
        // product.
        viewModel.pendingProductId = product.productId
        viewModel.auth.subscriptionRepo
            .launchBillingFlow(product, activity)
    }
}
