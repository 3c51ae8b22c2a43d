/*
 * Callback that acts according to kind: 0 casts the argument to Boolean and writes it to the data
 * store, and any other kind casts it to a purchase list and emits that list on the event channel.
 */
package app.billing2

import android.util.Log
import app.datastore.WriteFlagAction
import kotlinx.coroutines.launch
import androidx.datastore.preferences.core.edit
import me.melsavex.common.model.PurchaseResponse

class ResultObserver(private val owner: BillingRepository, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                val v = p1 as Boolean
                // The work is launched in the owner's scope, so the callback returns without
                // suspending.
                owner.scope.value.launch {
                    val ds = owner.localDataSource.dataStore
                    ds.dataStore.edit(WriteFlagAction(ds, v))
                }
            }
            else -> {
                val purchases = p1 as List<PurchaseResponse>
                Log.d("TAG9999","heheheheh ${purchases.size} ")
                owner.scope.value.launch {
                    owner.eventChannel.emit(purchases)
                }
            }
        }
    }
}
