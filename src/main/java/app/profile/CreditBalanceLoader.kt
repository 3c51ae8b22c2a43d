package app.profile

import app.billing2.ReadLongContinuation
import app.result.Success
import app.network.CoroutineRunner

// Reads a Long value from the billing repository, 0 when the request fails.
class CreditBalanceLoader(val viewModel: SearchResultsUpdater) {

    /**
     * The return is Any? because a Success value is passed through untyped; only the failure path
     * guarantees a Long.
     */
    suspend operator fun invoke(): Any? {
        val billing = viewModel.auth.subscriptionRepo
        val result = CoroutineRunner.safeCall(ReadLongContinuation(billing))
        return if (result is Success) result.value else 0L
    }
}
