/*
 * Reads the owner's stored long value and wraps it in a Success.
 */
package app.billing2

import app.result.Success

class ReadLongContinuation(private val owner: BillingRepository) : suspend () -> Success<Long> {
    override suspend operator fun invoke(): Success<Long> = Success(owner.localDataSource.readLongValue() as Long)
}
