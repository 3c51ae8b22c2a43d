/*
 * Holds the purchase screen's state as three LiveData pairs, each a mutable backing field exposed
 * read-only. Creating the view model starts two coroutines in viewModelScope, and both are
 * cancelled when the view model is cleared.
 */
package app.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseViewModel(val useCase: AuthCoordinator) : ViewModel() {

    val purchasesData = MutableLiveData<Any?>()
    val purchases: LiveData<Any?> = purchasesData

    val resultData = MutableLiveData<Any?>()
    val result: LiveData<Any?> = resultData

    val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    init {
        // The plans with their prices, into purchasesData.
        viewModelScope.launch {
            StateFlowCollectJob(this@PurchaseViewModel).run()
        }

        // PurchaseCollector collects purchase events on the IO dispatcher and writes loadingData
        // through this view model.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.subscriptionRepo.observeEvents().collect(PurchaseCollector(this@PurchaseViewModel))
        }
    }
}
