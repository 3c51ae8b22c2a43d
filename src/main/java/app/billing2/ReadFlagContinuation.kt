package app.billing2

import app.result.Success

class ReadFlagContinuation(private val owner: BillingRepository) {
    /**
     * A missing stored flag arrives here as false, never null.
     */
    suspend operator fun invoke(): Success<Boolean> = Success(owner.localDataSource.readBooleanFlag())
}
