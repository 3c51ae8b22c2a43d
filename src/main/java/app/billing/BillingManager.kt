/*
 * Wraps a Google Play BillingClient. It connects at construction, loads product details for fixed
 * subscription and in-app id lists, launches purchase flows and acknowledges verified purchases.
 * After setup succeeds, both detail lists are requested, and the shared onProductDetailsResponse
 * sorts the results by type into two StateFlows that callers observe. Purchases reported to
 * onPurchasesUpdated go to queryPurchases per product id, which filters owned subscriptions by
 * state, signature and id, forwards them through PurchaseResponsesCoroutine and requests
 * acknowledgement. Success is signalled through the onConnected callback rather than a return
 * value, and the work runs on an IO coroutine scope.
 */
package app.billing

import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import android.app.Activity
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

import extensions.isSubscriptionSupported

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import me.melsavex.common.model.PurchaseResponse
import me.melsavex.data.billing.BillingProduct

import purchases.productId

import results.isOk

/**
 * Implements four Play listener interfaces itself, so one instance receives the setup, purchase,
 * product-detail and acknowledgement callbacks; it passes itself as `this` to each client call.
 */
class BillingManager(private val context: Context) : BillingClientStateListener,
    PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    AcknowledgePurchaseResponseListener {

    companion object {
        /**
         * Passed with each purchase's original JSON and signature to PurchaseVerifier;
         * queryPurchases drops any purchase that fails that check.
         */
        const val BASE_64_ENCODED_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlGOqPN1EbSNv3xXEnmDbzWVwwsEWERqkZKKMsJJcdmDsw0jJXwHgiy69Q+fk7idEprm9dH7esoPL5XeBwXsCRgvETyqRmdOTFZ2M1MGivX9tpplzasqMjqWPgchfH8H22zw76bVKhedQB/d6FIbkEnPvw/FTN4mSUedyIE7EP0mY+AEgn6eFDPQsttj9ECr6CxfStCOKelCAUXQj626hsipxtIfqVJr8LEoUhgaMVmxcdsapJokDCS4MEeGqPzwRtlW01MARxH3mqZPnRh74enryB73ALzHFAp4/MyyUh2gwUo7er9LRgfz+lAVyhA/VxpJTCgM0oiPEoKQuilMXQQIDAQAB"
    }

    /**
     * Invoked with true after an acknowledgement passes isOk(), or when queryPurchases meets an
     * already acknowledged purchase; a finished setup does not call it.
     */
    var onConnected: ((Boolean) -> Unit)? = null
    var onError: ((List<PurchaseResponse>) -> Unit)? = null

    private val scope by lazy { CoroutineScope(Dispatchers.IO) }
    private val subsProductIds by lazy {
        listOf("week.hullo.dating", "month.hullo.dating", "half_year.hullo.dating", "month_discount.hullo.dating", "half_year_discount.hullo.dating")
    }
    private val inAppProductIds by lazy { listOf("inapp.pack1.melsavex.me", "inapp.pack2.melsavex.me") }
    private val verifier by lazy { PurchaseVerifier() }

    /**
     * Built on first access, which happens in init through connect(). Purchase updates reach
     * onPurchasesUpdated because the listener is this instance, and pending purchases are enabled
     * for one-time products.
     */
    val billingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    /**
     * Starts empty and keeps its last list, because onProductDetailsResponse writes only non-empty
     * results.
     */
    private val subsProductsFlow = MutableStateFlow<List<BillingProduct>>(emptyList())
    val subsProductsState: StateFlow<List<BillingProduct>> = subsProductsFlow.asStateFlow()

    private val inAppProductsFlow = MutableStateFlow<List<BillingProduct>>(emptyList())
    val inAppProductsState: StateFlow<List<BillingProduct>> = inAppProductsFlow.asStateFlow()

    init {
        connect()
    }

    // Acknowledges the verified subscription purchases of the given product;
    // stops at the first one that is already acknowledged.
    suspend fun queryPurchases(type: String){
        // Returns silently when the client is not connected or subscriptions are unsupported, so
        // the caller gets no signal in either case.
        if (!billingClient.isReady) return
        if (!billingClient.isSubscriptionSupported()) return

        val params = QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // The suspending extension waits here for the result instead of taking a listener.
        val purchaseResult = billingClient.queryPurchasesAsync(params)

        // Example for type "p": a PURCHASED purchase of "p" with a valid signature is kept, while
        // a PENDING one, one for another id, or one whose signature fails is dropped.
        val purchases = purchaseResult.purchasesList.filter { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                verifier.verifyPurchase(
                    BASE_64_ENCODED_PUBLIC_KEY,
                    purchase.originalJson,
                    purchase.signature
                ) &&
                purchase.productId() == type
        }

        if (purchases.isNotEmpty()){
            // The verified purchases go out as (product id, token) pairs for server verification.
            PurchaseResponsesCoroutine(purchases, this).run()
            // Acknowledgements are requested in list order, and each result comes back
            // asynchronously to onAcknowledgePurchaseResponse. Given [A unacknowledged, B
            // acknowledged], A is sent for acknowledgement, then B fires onConnected(true) and
            // ends the loop, so any later entries are skipped.
            for (purchase in purchases){
                if (purchase.isAcknowledged){
                    onConnected?.invoke(true)
                    return
                }
                val ackParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                acknowledgePurchase(billingClient, ackParams)
            }
        }
    }

    /**
     * Passes this instance as listener, so the outcome reaches onAcknowledgePurchaseResponse.
     */
    private fun acknowledgePurchase(client: BillingClient, params: AcknowledgePurchaseParams) {
        client.acknowledgePurchase(params, this)
    }

    /**
     * Called from init and again whenever a detail query finds the client not ready; setup
     * completion arrives in onBillingSetupFinished.
     */
    fun connect(){
        billingClient.startConnection(this)
    }

    /**
     * When the client is not ready, this reconnects instead of querying. The query is not retried
     * directly, but a successful setup requests both lists again.
     */
    fun queryInAppProductDetails(){
        if (billingClient.isReady){
            val inAppDetailParams = QueryProductDetailsParams
                .newBuilder()
                .setProductList(
                    inAppProductIds.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    }
                )
                .build()

            billingClient.queryProductDetailsAsync(inAppDetailParams,this)
        }else{
            connect()
        }
    }

    /**
     * Same flow as the in-app query, using the subscription ids and type; both responses arrive in
     * onProductDetailsResponse.
     */
    fun querySubsProductDetails(){
        if (billingClient.isReady){
            val subsDetailParams = QueryProductDetailsParams
                .newBuilder()
                .setProductList(
                    subsProductIds.map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    }
                )
                .build()
            billingClient.queryProductDetailsAsync(subsDetailParams,this)
        }else{
            connect()
        }
    }

    /** Opens Play's purchase screen for the product; the result arrives in onPurchasesUpdated. */
    fun launchBillingFlow(activity: Activity, product: BillingProduct): BillingResult {
        // The offer token is set only when the product carries a non-null one.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product.productDetails)
        product.offerToken?.let { productParams.setOfferToken(it) }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        return billingClient.launchBillingFlow(activity, flowParams)
    }

    /** Acknowledges the verified subscription purchases of this product id. */
    fun acknowledgePurchase(productId: String) {
        // Runs on the IO scope without waiting, so the caller learns of success only through
        // onConnected.
        scope.launch { queryPurchases(productId) }
    }

    /**
     * Builds consume params from the token and hands them, with the shared scope, to
     * AcknowledgePurchasesCoroutine.
     */
    suspend fun consumePurchase(purchaseToken: String) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        AcknowledgePurchasesCoroutine(this, params).run(scope)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Results that fail isOk() are ignored, with no callback.
        if (billingResult.isOk()){
            onConnected?.invoke(true)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // USER_CANCELED and unlisted codes do nothing. ITEM_ALREADY_OWNED is treated like a result
        // passing isOk(), and both start the two detail queries on the IO scope.
        when{
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {}

            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ||
                billingResult.isOk() -> {
                scope.launch {
                    querySubsProductDetails()
                    queryInAppProductDetails()
                }
            }

            else ->{}
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Both detail queries share this callback, so each response is split by product type;
     * billingResult is not inspected, and entries of any other type are skipped.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        result: QueryProductDetailsResult
    ) {
        val list = result.productDetailsList
        val subsList = arrayListOf<ProductDetails>()
        val inAppList = arrayListOf<ProductDetails>()

        list.forEach {
            when(it.productType){
                BillingClient.ProductType.INAPP -> inAppList.add(it)
                BillingClient.ProductType.SUBS -> subsList.add(it)
            }
        }

        // These non-empty checks keep a subscription response, which holds no in-app entries, from
        // clearing the in-app list, and the reverse.
        if (subsList.isNotEmpty()){
            // tryEmit on a MutableStateFlow always succeeds and replaces the current value.
            subsProductsFlow.tryEmit(subsList.map { BillingProduct(it) })
        }

        if (inAppList.isNotEmpty()){
            inAppProductsFlow.tryEmit(inAppList.map { BillingProduct(it) })
        }
    }

    /**
     * list may be null, and it is read only in the success branch through a safe call.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        when{
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {}

            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ||
                billingResult.isOk() -> {
                // Each product id of each reported purchase runs queryPurchases in turn within one
                // coroutine. Because queryPurchases asks only for subscription purchases, an
                // in-app id finds no match there.
                scope.launch {
                    list?.forEach { purchase ->
                        purchase.products.forEach { queryPurchases(it) }
                    }
                }
            }

            // Each query calls connect() when the client is not ready, so this branch leads to a
            // new connection and, once setup succeeds, to fresh detail queries.
            billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                querySubsProductDetails()
                queryInAppProductDetails()
            }

            else ->{}
        }
    }
}
