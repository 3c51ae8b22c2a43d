// Stands in for Google Play Billing's products and purchases (see BillingClient.kt). PlayStore is
// the Play side: the product catalogue with prices, and the purchases this device owns, which
// start empty: only a test's own call adds one.
package com.android.billingclient.api

import org.json.JSONObject
import java.util.Locale

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val name: String,
    private val priceMicros: Long,
    private val currency: String,
) {
    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String, val priceAmountMicros: Long)

    class PricingPhase internal constructor(val formattedPrice: String, val priceAmountMicros: Long, val billingPeriod: String)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)

    /**
     * Always US-formatted with the sign first, e.g. 2_990_000 micros gives "$2.99"; Play formats
     * the price for the listing and locale.
     */
    private val formattedPrice get() = String.format(Locale.US, "%s%.2f", currency, priceMicros / 1_000_000.0)

    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?
        get() = if (productType == BillingClient.ProductType.INAPP) OneTimePurchaseOfferDetails(formattedPrice, priceMicros) else null

    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
        get() = if (productType == BillingClient.ProductType.SUBS) listOf(
            SubscriptionOfferDetails("offer:$productId", PricingPhases(listOf(PricingPhase(formattedPrice, priceMicros, "P1M"))))
        ) else null
}

/** A purchase as Play reports it: its signed JSON and the signature of that JSON. */
class Purchase(val originalJson: String, val signature: String) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    private val json = JSONObject(originalJson)

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })

    val purchaseToken: String get() = json.optString("purchaseToken")

    val orderId: String? get() = json.optString("orderId").ifEmpty { null }

    /** Play's JSON gives 0 for purchased and 4 for pending. */
    val purchaseState: Int
        get() = when (json.optInt("purchaseState", 0)) {
            0 -> PurchaseState.PURCHASED
            4 -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED_STATE
        }

    /**
     * Also true once PlayStore acknowledged the token, so a Purchase already handed out changes;
     * Play's Purchase reads only its JSON.
     */
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", false) || PlayStore.isAcknowledged(purchaseToken)
}

/** The Play side of the stand-in. */
object PlayStore {
    private class Listing(val type: String, val name: String, val priceMicros: Long, val currency: String)

    private val catalogue = mutableMapOf(
        "week.hullo.dating" to Listing(BillingClient.ProductType.SUBS, "Weekly", 2_990_000, "$"),
        "month.hullo.dating" to Listing(BillingClient.ProductType.SUBS, "Monthly", 7_990_000, "$"),
        "half_year.hullo.dating" to Listing(BillingClient.ProductType.SUBS, "Half year", 29_990_000, "$"),
        "month_discount.hullo.dating" to Listing(BillingClient.ProductType.SUBS, "Monthly, discounted", 3_990_000, "$"),
        "half_year_discount.hullo.dating" to Listing(BillingClient.ProductType.SUBS, "Half year, discounted", 14_990_000, "$"),
        "inapp.pack1.melsavex.me" to Listing(BillingClient.ProductType.INAPP, "Coin pack 1", 990_000, "$"),
        "inapp.pack2.melsavex.me" to Listing(BillingClient.ProductType.INAPP, "Coin pack 2", 4_990_000, "$"),
    )
    private val owned = mutableListOf<Pair<String, Purchase>>()
    private val acknowledged = mutableSetOf<String>()
    private val nextFlows = mutableMapOf<String, Purchase>()

    @Synchronized
    internal fun details(productId: String, type: String): ProductDetails? =
        catalogue[productId]?.takeIf { it.type == type }?.let { ProductDetails(productId, it.type, it.name, it.priceMicros, it.currency) }

    /** A test's call: the next purchase flow for the purchase's product ends with this purchase. */
    @Synchronized
    fun completeNextFlow(purchase: Purchase) {
        purchase.products.forEach { nextFlows[it] = purchase }
    }

    /** A test's call: the device owns this purchase (as a purchase made before, to restore). */
    @Synchronized
    fun own(purchase: Purchase) {
        val type = purchase.products.firstNotNullOfOrNull { catalogue[it]?.type } ?: return
        owned += type to purchase
    }

    /** Back to a device that has bought nothing. */
    @Synchronized
    fun reset() {
        owned.clear(); acknowledged.clear(); nextFlows.clear()
    }

    @Synchronized
    internal fun takeNextFlow(productId: String): Purchase? = nextFlows.remove(productId)?.also { own(it) }

    @Synchronized
    internal fun owned(type: String): List<Purchase> = owned.filter { it.first == type }.map { it.second }

    @Synchronized
    internal fun acknowledge(token: String): Boolean =
        owned.any { it.second.purchaseToken == token }.also { if (it) acknowledged += token }

    @Synchronized
    internal fun isAcknowledged(token: String) = token in acknowledged

    @Synchronized
    internal fun consume(token: String): Boolean = owned.removeAll { it.second.purchaseToken == token }
}
