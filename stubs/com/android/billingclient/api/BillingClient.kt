// Stands in for Google Play Billing's client (com.android.billingclient:billing-ktx), whose Play
// service is not here. It connects at once, answers product queries from PlayStore's catalogue
// and answers unpaid: it holds no purchases, and a purchase flow ends cancelled. Only a test's
// own call (PlayStore.completeNextFlow / PlayStore.own) sets a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build() = BillingClient(listener)
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder()
    }

    private val main = Handler(Looper.getMainLooper())

    @Volatile var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // Ready at once, before the setup callback runs, with no service behind it; Play's client
        // becomes ready only once its connection is set up.
        isReady = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * Any feature name counts as supported while ready; Play's client can answer
     * FEATURE_NOT_SUPPORTED.
     */
    fun isFeatureSupported(feature: String): BillingResult =
        BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    /** Answers with the catalogue's details of each asked product of the asked type. */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // Answers OK even when not connected, where Play's client reports SERVICE_DISCONNECTED.
        val found = params.productList.mapNotNull { PlayStore.details(it.productId, it.productType) }
        main.post {
            listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), QueryProductDetailsResult(found))
        }
    }

    /**
     * Play's purchase screen: the flow starts, and its end reaches the purchases listener:
     * cancelled, unless a test has set the next flow's purchase.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val product = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return BillingResult(BillingResponseCode.ERROR)
        val purchase = PlayStore.takeNextFlow(product.productId)
        main.post {
            if (purchase == null) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val code = if (PlayStore.acknowledge(params.purchaseToken)) BillingResponseCode.OK
            else BillingResponseCode.ITEM_NOT_OWNED
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult(code)) }
    }

    internal fun ownedPurchases(type: String): List<Purchase> = PlayStore.owned(type)
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class QueryProductDetailsResult(val productDetailsList: List<ProductDetails>)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, result: QueryProductDetailsResult)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** The purchases of the type that the store holds for this device. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    if (isReady) PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), ownedPurchases(params.productType))
    else PurchasesResult(BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), emptyList())

/** Uses up an owned purchase, so its product can be bought again. */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val code = when {
        !isReady -> BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
        PlayStore.consume(params.purchaseToken) -> BillingClient.BillingResponseCode.OK
        else -> BillingClient.BillingResponseCode.ITEM_NOT_OWNED
    }
    return ConsumeResult(BillingResult(code), params.purchaseToken)
}
