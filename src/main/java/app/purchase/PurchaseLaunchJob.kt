package app.purchase

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import me.melsavex.data.billing.BillingProduct
import kotlin.coroutines.Continuation

/**
 * Returns once the billing flow is launched; the purchase result does not come back through this
 * call.
 */
suspend fun PurchaseViewModel.launchPurchase(product: BillingProduct, activity: Activity) {
    // Launch the billing flow; completed purchases are verified by PurchaseCollector
    purchaseUseCase.billingRepository.launchBillingFlow(product, activity)
}

/**
 * The launch block of a pack's purchase flow (IapActivity.purchaseProduct), in the view model's
 * scope. The trailing continuation is the launch's own and is not used.
 */
class PurchaseLaunchJob(
    private val viewModel: PurchaseViewModel,
    private val product: BillingProduct,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used; the work runs in the coroutine that invokes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.launchPurchase(product, activity)
    }
}
