/*
 * Handles clicks on the sale-off screen. Kind 0 closes the activity. Any other kind buys the
 * selected product, after finding it in the view model's loaded list.
 */
package app.saleoff

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import me.melsavex.app.ui.saleoff.SaleOffActivity

class SaleOffClickListener(
    val activity: SaleOffActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> this.activity.finish()
            else -> {
                // Nothing happens when no product is selected or the selected id is missing from
                // the loaded products.
                val productId = this.activity.viewModel.selectedProductId ?: return
                val product = this.activity.viewModel.products.value?.firstOrNull { it.productId == productId } ?: return
                val viewModel = this.activity.viewModel
                viewModel.viewModelScope.launch {
                    val activity = this@SaleOffClickListener.activity
                    // Set before billing starts so the purchase collector can recognise this
                    // product's completed purchase.
                    viewModel.pendingProductId = product.productId
                    viewModel.useCase.subscriptionRepo.launchBillingFlow(product, activity)
                }
            }
        }
    }
}
