/*
 * Holds the sale-off screen state as read-only LiveData, each backed by a mutable field: region,
 * user, products and a purchase event. On creation it starts three coroutines. The first refreshes
 * the session and sets the region. The second observes products. The third observes purchase
 * events on IO. The click listener reads the selected product id and writes the pending id, and
 * the purchase collector reads the pending id. Both methods save through the subscription
 * repository.
 */
package app.saleoff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.melsavex.common.table.User
import me.melsavex.data.billing.BillingProduct
import app.result.Success
import app.session.CurrentUserHolder

class SaleOffViewModel(
    val useCase: AuthCoordinator,
) : ViewModel() {
    val mutableRegion = MutableLiveData<String>()
    val region: LiveData<String> = mutableRegion
    val mutableUser = MutableLiveData<User>()
    val user: LiveData<User> = mutableUser
    val mutableProducts = MutableLiveData<List<BillingProduct>>()
    val products: LiveData<List<BillingProduct>> = mutableProducts
    val mutablePurchaseEvent = MutableLiveData<Unit>()
    val purchaseEvent: LiveData<Unit> = mutablePurchaseEvent

    /** Product passed to the billing flow; completed purchases are matched against it. */
    var pendingProductId: String? = null

    var selectedProductId: String? = null

    init {
        viewModelScope.launch {
            val res = this@SaleOffViewModel.useCase.refreshSession()
            val wasNull = this@SaleOffViewModel.region.value == null
            this@SaleOffViewModel.mutableRegion.value = res
            // The current user is only observed after the first session load.
            if (wasNull) {
                // Seeds the user from the holder's current value when it is not null.
                CurrentUserHolder.user.value?.let { us -> this@SaleOffViewModel.mutableUser.postValue(us) }
                viewModelScope.launch {
                    CurrentUserHolder.user.collect(SaleOffPurchaseCollector(this@SaleOffViewModel, 0))
                }
            }
        }
        viewModelScope.launch {
            this@SaleOffViewModel.useCase.subscriptionRepo
                .observeProducts()
                .collect(SaleOffPurchaseCollector(this@SaleOffViewModel, 1))
        }
        // Collected on IO. The collector's purchase path uses postValue, so observers still get
        // the event on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            this@SaleOffViewModel.useCase.subscriptionRepo
                .observeEvents()
                .collect(SaleOffPurchaseCollector(this@SaleOffViewModel, 2))
        }
    }

    fun refresh(enabled: Boolean) {
        viewModelScope.launch {
            val billingRepo = this@SaleOffViewModel.useCase.subscriptionRepo
            billingRepo.saveFlag(enabled)
        }
    }

    fun dismiss(value: Long, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val billingRepo = this@SaleOffViewModel.useCase.subscriptionRepo
            val res = billingRepo.saveLong(value)
            if (res is Success) {
                // Switches to Main so the callback can touch views. A save that is not a Success
                // never calls onSuccess.
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
            }
        }
    }
}
