package app.purchase

import android.app.Activity
import me.melsavex.data.billing.BillingProduct

suspend fun PurchaseViewModel.launchPurchase(product: BillingProduct, activity: Activity) {
    // Launch the billing flow; completed purchases are verified by PurchaseCollector
    purchaseUseCase.billingRepository.launchBillingFlow(product, activity)
}
