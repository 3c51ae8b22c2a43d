/*
 * Passes the value to the local source's saveLongValue and returns its Success result unchanged.
 */
package app.billing2

import app.result.Success

class SaveLongContinuation(private val owner: BillingRepository, private val value: Long) : suspend () -> Success<Unit> {
    override suspend operator fun invoke(): Success<Unit> = owner.localDataSource.saveLongValue(value)
}
