// Stands in for: the receipt part of the app's REST backend (the server behind base_url):
// POST /api/receipt/verify/google-play, where the server checks a subscription purchase with
// Google Play and makes the account premium. Here Google Play's side is the billing stand-in's
// PlayStore (stubs/com/android/billingclient/api), which holds the purchases Play knows of.
package backend

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ReceiptStore {
    /** The subscription purchase tokens accepted so far, with the uid of the account each made premium. */
    private val subscriptionTokens = HashMap<String, String>()

    /** The outcome of a check: the HTTP status and the body to answer. */
    class Verdict(val status: Int, val body: String)

    /**
     * Checks the request's (`product_id`, `purchase_token`) with Play: the token must be a
     * subscription purchase Play holds for that product, not already used by another account.
     * An accepted purchase makes the caller premium (`is_premium_account` 1).
     */
    @Synchronized
    fun verifySubscription(caller: Account, body: String): Verdict {
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull()
        val productId = request?.get("product_id")?.jsonPrimitive?.content.orEmpty()
        val token = request?.get("purchase_token")?.jsonPrimitive?.content.orEmpty()
        if (productId.isEmpty() || token.isEmpty()) return Verdict(422, """{"message":"product_id and purchase_token are required"}""")
        val known = PlayStore.owned(BillingClient.ProductType.SUBS)
            .any { it.purchaseToken == token && productId in it.products }
        if (!known) return Verdict(422, """{"message":"purchase not found"}""")
        val uid = caller.profile.uid!!
        val owner = subscriptionTokens.getOrPut(token) { uid }
        if (owner != uid) return Verdict(409, """{"message":"purchase already used"}""")
        caller.profile.isPremiumAccount = 1
        // The answer is SubscriptionResponse's shape: its code.
        return Verdict(200, """{"code":200}""")
    }
}
