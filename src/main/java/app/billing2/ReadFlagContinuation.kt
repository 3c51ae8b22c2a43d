/*
 * Reads the owner's stored boolean flag and wraps it in a Success.
 */
package app.billing2

import app.result.Success

class ReadFlagContinuation(private val owner: BillingRepository) : suspend () -> Success<Boolean> {
    override suspend operator fun invoke(): Success<Boolean> = Success(owner.localDataSource.readBooleanFlag() as Boolean)
}
