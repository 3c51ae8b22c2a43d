package app.billing2

import app.result.Success

class ReadStringContinuation(private val owner: BillingRepository) {
    /**
     * A missing purchase token arrives here as an empty string.
     */
    suspend operator fun invoke(): Success<String> = owner.localDataSource.readStringValue()
}
