/*
 * Reads the stored string, takes the value out of the Success the local source returns, and wraps
 * it in a new Success.
 */
package app.billing2

import app.result.Success

class ReadStringContinuation(private val owner: BillingRepository) : suspend () -> Success<String> {
    override suspend operator fun invoke(): Success<String> = Success(owner.localDataSource.readStringValue().value as String)
}
