package app.profile

import app.chat.KoinModuleLambda
import app.result.Success
import me.melsavex.common.model.PurchaseResponse
import me.melsavex.common.table.User
import kotlin.text.Regex
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.MutableLiveData

/**
 * The kind selects the handler: 0 for user objects, 1 for lists posted as is, any other value for
 * purchase lists to verify.
 */
class PurchaseEmitter(
    val viewModel: SearchResultsUpdater,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // User updates from CurrentUserHolder
            0 -> {
                // A null user is skipped entirely, so the results list isn't cleared.
                val user = value as User? ?: return
                viewModel.updateUser(user)

                // Parse step success list from user
                val existingList = viewModel.results
                // The list is recovered by matching data-class toString text, so it only parses
                // while the item format matches exactly; commas inside a title end the match
                // early.
                val itemsRegex = Regex("ListStepSuccess\\(id=(\\w+), title=([^,]+), status=(\\w+), credit=(\\d+)\\)")
                val items = itemsRegex.findAll(user.stepSuccess)
                (existingList as MutableLiveData<Any>).value = (ArrayList(items.map(KoinModuleLambda.stepSuccessParser).toList()))
            }

            // Post the list unchanged
            1 -> {
                viewModel.purchases.postValue(value as List<*>?)
            }

            // Verify each purchase, then consume and remove it
            else -> {
                @Suppress("UNCHECKED_CAST")
                val events = value as List<PurchaseResponse>? ?: emptyList()
                for (event in events) {
                    // Purchases are verified one at a time in order; a failed verification leaves
                    // the purchase unconsumed and still stored.
                    val billing = viewModel.auth.subscriptionRepo
                    val result = billing.verifyPurchase(event.purchaseId, event.purchaseToken)
                    if (result is Success) {
                        // Consume the purchase
                        viewModel.auth.subscriptionRepo.consumePurchase(event.purchaseToken)
                        viewModel.auth.subscriptionRepo.purchaseStore.remove(event.purchaseId)

                        // Notify if this matches the pending purchase
                        val pending = viewModel.pendingProductId
                        // Only the purchase matching the id set by PurchaseLauncher fires the
                        // event; the pending id isn't cleared here.
                        if (pending != null && event.purchaseId == pending) {
                            viewModel.purchaseEvent.postValue(Unit)
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 2's purchase check under the name its compiler-made state object
     * (PurchaseContinuation) resumes; the Kotlin compiler makes this function's own.
     */
    suspend fun handlePurchases(purchases: List<PurchaseResponse>?) = emit(purchases)
}
