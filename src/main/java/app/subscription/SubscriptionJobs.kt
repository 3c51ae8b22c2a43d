package app.subscription

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import me.melsavex.app.ui.subscription.SubscriptionActivity
import me.melsavex.data.billing.BillingProduct

/** Starts Play's purchase screen for the picked plan. */
class BillingLaunchJob(
    private val viewModel: PurchaseViewModel,
    private val product: BillingProduct,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.billingLaunchJob(product, activity)
    }
}

/**
 * Restores subscriptions: looks up the account's purchases of each plan again, so owned ones are
 * verified and acknowledged (and the subscribed flag set) as after a purchase.
 */
class RestorePurchasesJob(private val viewModel: PurchaseViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val billingManager = viewModel.useCase.subscriptionRepo.billingManager
        // The three plans' product ids; a plan missing from this list has its purchases left
        // unrestored.
        listOf("week.hullo.dating", "month.hullo.dating", "half_year.hullo.dating").forEach {
            billingManager.queryPurchases(it)
        }
    }
}

/** The feature carousel's auto-scroll from the page at [position] (AutoScrollCoroutine). */
class SubscriptionCollectJob(
    private val position: Int,
    private val activity: SubscriptionActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs within the caller's coroutine, so cancelling that job stops the auto-scroll.
        AutoScrollCoroutine(position, activity).run()
    }
}
