// Stands in for: the coin-pack receipt check of the app's REST backend (the server behind base_url),
// POST /api/receipt/credits/google-play. As the real server asks Google Play about a purchase
// token, this one asks the Play side of the billing stand-in (PlayStore); it also checks the app's
// hash of the purchase, then adds the pack's coins to the buyer's balance, once per purchase token.
package backend

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import java.security.MessageDigest

class CoinReceiptStore {
    /** A receipt the server does not credit: the HTTP status and the reason. */
    class Refused(val status: Int, message: String) : Exception(message)

    /** The purchase tokens already credited, so a receipt is credited once. */
    private val credited = HashSet<String>()

    /**
     * Credits the account with the pack of [productId] bought with [token]; [hash] is the app's
     * MD5 (hex) of product id, token and its salt, sent in the request's package_name field.
     * Returns the coins added.
     */
    @Synchronized
    fun credit(account: Account, hash: String?, productId: String?, token: String?): Int {
        val coins = PACK_COINS[productId] ?: throw Refused(422, "unknown product")
        if (token.isNullOrEmpty()) throw Refused(422, "purchase_token is required")
        if (hash != md5Hex(productId + token + SALT)) throw Refused(403, "the receipt's signature does not match")
        val known = PlayStore.owned(BillingClient.ProductType.INAPP)
            .any { it.purchaseToken == token && productId in it.products }
        if (!known) throw Refused(403, "Google Play knows no such purchase")
        if (!credited.add(token)) throw Refused(409, "this purchase was already credited")
        account.profile.credits = (account.profile.credits ?: 0) + coins
        return coins
    }

    private fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it.toInt() and 0xff) }

    companion object {
        /** The coins of each pack (the titles of the coin-pack screen). */
        val PACK_COINS = mapOf("inapp.pack1.melsavex.me" to 100, "inapp.pack2.melsavex.me" to 600)

        private const val SALT = "_SIGNATURE_SALT"
    }
}
