/*
 * Routes clicks on the subscription screen by action code. The actions are closing the screen,
 * selecting one of three plans, buying the selected plan, restoring purchases, or opening the
 * terms or privacy page through ViewUtils. Purchase and restore run as jobs in the view model's
 * scope, so their lifetime follows the view model rather than the view.
 */
package app.subscription

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.helpers.ViewUtils
import kotlinx.coroutines.launch
import me.melsavex.app.ui.subscription.SubscriptionActivity
import me.melsavex.data.billing.BillingProduct

internal class SubscriptionClickListener(
    private val activity: SubscriptionActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Plan selection needs the clicked view, so actions 1 to 3 throw if onClick
                // receives null.
                activity.selectPlan(view!!, "week.hullo.dating")
            }
            2 -> {
                activity.selectPlan(view!!, "month.hullo.dating")
            }
            3 -> {
                activity.selectPlan(view!!, "half_year.hullo.dating")
            }
            4 -> {
                val purchasesData = activity.viewModel.purchasesData
                val products = purchasesData.value as List<BillingProduct>?
                val product = products?.find { it.productId == activity.selectedProductId }
                if (product != null) {
                    val billingViewModel = activity.viewModel
                    billingViewModel.viewModelScope.launch(block = BillingLaunchJob(billingViewModel, product, activity))
                }
            }
            5 -> {
                val billingViewModel = activity.viewModel
                billingViewModel.viewModelScope.launch(block = RestorePurchasesJob(billingViewModel))
            }
            6 -> {
                val packageManager = activity.packageManager
                ViewUtils.openUrl(activity, "https://app.example/terms-of-use/", packageManager)
            }
            else -> {
                val packageManager = activity.packageManager
                ViewUtils.openUrl(activity, "https://app.example/privacy-policy/", packageManager)
            }
        }
    }
}
