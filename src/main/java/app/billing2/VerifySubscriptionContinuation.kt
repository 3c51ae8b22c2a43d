/*
 * Sends the product id and purchase token to the subscription verification endpoint, then maps the
 * Retrofit call to a Result<Unit> with the unit mapper.
 */
package app.billing2

import app.remote.ResponseMapper
import me.melsavex.data.request.main.VerifySubscriptionRequest
import app.remote.FlowResultMapper
import app.result.Result

class VerifySubscriptionContinuation(
    private val owner: BillingRepository,
    private val productId: String,
    private val token: String
) : suspend () -> Result<Unit> {
    /**
     * Unlike the credit check, this request sends no package name.
     */
    override suspend operator fun invoke(): Result<Unit> = FlowResultMapper.mapResult(
        owner.networkDataSource.api.verifySubscription(
            VerifySubscriptionRequest(
                productId,
                token
            )
        ),
        ResponseMapper.unitMapper
    )
}
