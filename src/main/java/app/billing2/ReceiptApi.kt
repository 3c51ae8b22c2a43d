/*
 * Retrofit interface with two POST endpoints that send a Google Play purchase to a server for
 * verification, one for subscriptions and one for credits.
 */
package app.billing2

import me.melsavex.data.request.main.VerifyCreditRequest
import me.melsavex.data.request.main.VerifySubscriptionRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ReceiptApi {
    @POST("/api/receipt/verify/google-play")
    fun verifySubscription(
        @Body body: VerifySubscriptionRequest
    ): Call<ResponseBody>


    @POST("/api/receipt/credits/google-play")
    fun verifyCredit(
        @Body body: VerifyCreditRequest
    ): Call<ResponseBody>
}
