package app.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseViewModel(
    val purchaseUseCase: AuthCoordinator
): ViewModel() {
    val _items = MutableLiveData<Any?>()
    val items: MutableLiveData<Any?> = _items
    /** The name the product-list collector (ForwardingCollector 2) posts to. */
    val mutableItems: MutableLiveData<Any?> get() = _items

    val _processing = MutableLiveData<Boolean>()

    val processing: MutableLiveData<Boolean> = _processing
    init {
        viewModelScope.launch {
            purchaseUseCase.collectProducts()
        }
        viewModelScope.launch(Dispatchers.IO) {
            purchaseUseCase.billingRepository.observePurchases().collect(PurchaseCollector(this@PurchaseViewModel))
        }
    }

}
