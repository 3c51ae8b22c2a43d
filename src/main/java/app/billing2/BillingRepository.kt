package app.billing2

import android.app.Activity
import androidx.datastore.preferences.core.edit
import app.billing.BillingManager
import app.result.ErrorResult
import app.result.Result
import app.result.Success
import app.network.CoroutineRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.melsavex.common.model.PurchaseResponse
import me.melsavex.data.billing.BillingProduct
import me.melsavex.data.request.main.VerifyCreditRequest
import me.melsavex.data.request.main.VerifySubscriptionRequest
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * The app's side of Play Billing: products and purchase events from [billingManager], the
 * purchase flags and times kept in [localDataSource], and the receipt checks of the backend
 * through [networkDataSource].
 */
class BillingRepository(
    val billingManager: BillingManager,
    val localDataSource: ReceiptRepository,
    val networkDataSource: ReceiptApiHolder,
) {
    /**
     * Made on first use. SupervisorJob keeps one failed job from cancelling the others.
     */
    val scope = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /** Purchases reported by the billing client, as (product id, token) pairs. */
    val eventChannel = MutableSharedFlow<List<PurchaseResponse>>(replay = 1)
    /**
     * replay is 1, so a collector that starts late still gets the last purchase list at once.
     */
    val eventFlow: Flow<List<PurchaseResponse>> = eventChannel

    /** Purchases reported and not yet verified and consumed, by product id. */
    val purchaseStore = mutableMapOf<String, String>()

    /**
     * ResultObserver kind 0 runs on connection and kind 1 on reported purchases.
     */
    init {
        // A verified, acknowledged subscription sets the subscribed flag.
        billingManager.onConnected = ResultObserver(this, 0)
        // Tokens are stored before the observer runs, so the pending map already holds this list
        // when it is handled.
        billingManager.onError = { purchases ->
            purchases.forEach { purchaseStore[it.purchaseId] = it.purchaseToken }
            ResultObserver(this, 1)(purchases)
        }
    }

    fun purchaseUpdates(): Flow<List<PurchaseResponse>> = eventFlow
    fun observeEvents(): Flow<List<PurchaseResponse>> = eventFlow
    fun observePurchases(): Flow<List<PurchaseResponse>> = eventFlow

    /** The purchases the billing client reports, as the payment history the nearby screen logs. */
    fun getUserTransactions(): Flow<List<PurchaseResponse>> = eventFlow

    @Suppress("UNCHECKED_CAST")
    fun observeProducts(): Flow<List<BillingProduct>> = FlowProvider(this, 2).invoke() as Flow<List<BillingProduct>>

    @Suppress("UNCHECKED_CAST")
    fun observeInAppProducts(): Flow<List<BillingProduct>> = FlowProvider(this, 0).invoke() as Flow<List<BillingProduct>>

    suspend fun launchBillingFlow(product: BillingProduct, activity: Activity) {
        // Play Billing requires launchBillingFlow on the main thread.
        withContext(Dispatchers.Main) { billingManager.launchBillingFlow(activity, product) }
    }

    /** Sends a subscription purchase to the backend; Success when the server accepts it. */
    suspend fun verifyPurchase(productId: String, token: String): Result<Unit> =
        CoroutineRunner.safeCall(VerifySubscriptionContinuation(this, productId, token))

    /** The subscription check the subscription and sale-off screens run on each purchase. */
    suspend fun queryProductDetails(productId: String, token: String): Result<Unit> =
        verifyPurchase(productId, token)

    /** Sends a coin-pack purchase to the backend with its signature hash. */
    suspend fun verifyPlayPurchase(token: String, productId: String, hash: String): Result<Unit> =
        send(networkDataSource.api.verifyCredit(VerifyCreditRequest(hash, productId, token)))

    private suspend fun send(call: Call<ResponseBody>): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // execute blocks the thread, which is why this runs on the IO dispatcher.
            val response = call.execute()
            // The body is closed unread, which frees the connection; its content is not used.
            response.body()?.close()
            // Any 2xx code counts as accepted. Other codes become an ErrorResult such as "HTTP
            // 409".
            if (response.isSuccessful) Success(Unit)
            else ErrorResult(Exception("HTTP ${response.code()}"))
        } catch (e: Exception) {
            // Network failures come back as ErrorResult instead of being thrown.
            ErrorResult(e)
        }
    }

    /** Consumes a verified purchase and keeps its token with the stored purchase tokens. */
    suspend fun consumePurchase(token: String) {
        // Consume, then store the token, then drop it from the pending map. If consume throws,
        // neither later step runs.
        billingManager.consumePurchase(token)
        localDataSource.dataStore.appendPurchaseToken(token)
        // Removed by value, so every product entry that holds this token goes.
        purchaseStore.entries.removeAll { it.value == token }
    }

    suspend fun acknowledgePurchase(token: String) {
        billingManager.consumePurchase(token)
        purchaseStore.entries.removeAll { it.value == token }
    }

    suspend fun saveFlag(value: Boolean): Success<Unit> = SaveFlagContinuation(this, value)()

    suspend fun saveLong(value: Long): Success<Unit> = SaveLongContinuation(this, value)()

    suspend fun readFlag(): Success<Boolean> = ReadFlagContinuation(this)()

    suspend fun readLong(): Success<Long> = ReadLongContinuation(this)()

    /** The stored purchase tokens ("" when none), which the subscription screen copies. */
    suspend fun readMonthlyPriceProduct(): Success<String> = ReadStringContinuation(this)()

    /** The subscription plans with their prices, as the subscription screen lists them. */
    fun subscribeToPurchases(): Flow<List<BillingProduct>> = observeProducts()
}
