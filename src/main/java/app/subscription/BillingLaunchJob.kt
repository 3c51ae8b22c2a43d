/*
 * Starts the store billing flow for the given product over the given activity.
 */
package app.subscription

import android.app.Activity
import me.melsavex.data.billing.BillingProduct

suspend fun PurchaseViewModel.billingLaunchJob(
    product: BillingProduct,
    activity: Activity
) {
    useCase.subscriptionRepo.launchBillingFlow(product, activity)
}
