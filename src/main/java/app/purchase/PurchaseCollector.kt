/*
 * Turns each batch of purchases from a flow into billing calls: for every purchase it hashes id,
 * token and salt to hex, verifies with that hash, then acknowledges by token. The view model's
 * processing flag is posted true before the batch and false after it.
 */
package app.purchase

import kotlinx.coroutines.flow.FlowCollector
import me.melsavex.common.model.PurchaseResponse
import util.HexUtils

class PurchaseCollector (
    val viewModel: PurchaseViewModel
): FlowCollector<List<PurchaseResponse>?> {
    override suspend fun emit(value: List<PurchaseResponse>?) {
        processPurchases(value)
    }
    suspend fun processPurchases(purchases: List<PurchaseResponse>?) {
        // Null or empty batches return before the flag is posted, so no busy state appears.
        if (purchases.isNullOrEmpty()) return
        viewModel._processing.postValue(true)

        for (purchase in purchases) {
            // Signature sent with the verification request: MD5 over purchase id, token and salt
            val originalToken = purchase.purchaseId+purchase.purchaseToken+"_SIGNATURE_SALT"
            var hash = ""
            try {
                val digest = java.security.MessageDigest.getInstance("MD5")
                val bytes = digest.digest(originalToken.toByteArray())
                hash = HexUtils.toHex(bytes)
            } catch (e: java.security.NoSuchAlgorithmException) {
            } catch (e: java.io.UnsupportedEncodingException) {
            }

            viewModel.purchaseUseCase.billingRepository.verifyPlayPurchase(
                purchase.purchaseToken,purchase.purchaseId,hash
            )
            // Acknowledgement runs only after the verify call returns, one purchase at a time in
            // list order.
            viewModel.purchaseUseCase.billingRepository.acknowledgePurchase(purchase.purchaseToken)
        }
        
        viewModel._processing.postValue(false)
    }
}
