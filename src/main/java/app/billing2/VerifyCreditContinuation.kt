/*
 * Sends the package name, product id and purchase token to the credit verification endpoint, then
 * maps the Retrofit call with the status-code mapper.
 */
package app.billing2

import app.remote.ResponseMapper
import me.melsavex.data.request.main.VerifyCreditRequest
import app.remote.FlowResultMapper

class VerifyCreditContinuation(
    private val owner: BillingRepository,
    private val productId: String,
    private val packageName: String,
    private val token: String
) {
    suspend operator fun invoke() = FlowResultMapper.mapResult(
        owner.networkDataSource.api.verifyCredit(
            VerifyCreditRequest(
                packageName,
                productId,
                token
            )
        ),
        ResponseMapper.statusCodeMapper
    )
}
