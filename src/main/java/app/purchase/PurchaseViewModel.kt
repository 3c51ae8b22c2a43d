/*
 * Owns the product list and processing flag and, when created, starts two viewModelScope
 * coroutines: one runs IapCollectCoroutine with this view model, and the other collects the
 * billing purchase stream on the IO dispatcher into a PurchaseCollector, which posts the
 * processing flag back here.
 */
package app.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.melsavex.data.billing.BillingProduct

class PurchaseViewModel(
    val purchaseUseCase: AuthCoordinator
): ViewModel() {
    val _items = MutableLiveData<List<BillingProduct>?>()
    /**
     * Public alias of the same LiveData object as _items, not a copy.
     */
    val items: MutableLiveData<List<BillingProduct>?> = _items
    /** The name the product-list collector (ForwardingCollector 2) posts to. */
    @Suppress("UNCHECKED_CAST")
    val mutableItems: MutableLiveData<Any?> get() = _items as MutableLiveData<Any?>

    val _processing = MutableLiveData<Boolean>()

    val processing: MutableLiveData<Boolean> = _processing
    init {
        viewModelScope.launch {
            IapCollectCoroutine(this@PurchaseViewModel)
        }
        viewModelScope.launch(Dispatchers.IO) {
            purchaseUseCase.billingRepository.observePurchases().collect(PurchaseCollector(this@PurchaseViewModel))
        }
    }

}
