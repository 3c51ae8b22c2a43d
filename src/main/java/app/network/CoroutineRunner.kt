package app.network

import app.result.ErrorResult
import app.result.Result
import app.result.Success
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import app.remote.ResultWrapper

/**
 * Runs a call off the main thread and turns a thrown exception into an ErrorResult, so callers
 * only ever see Success or ErrorResult.
 */
object CoroutineRunner {

    /**
     * The calls started and not yet answered, counted from the caller's thread before the call
     * leaves it (CurrentUserHolder.refresh reads the user once those are answered).
     */
    val callsInFlight = MutableStateFlow(0)

    /** The block builds its own Result; an exception it throws becomes an ErrorResult. */
    suspend fun <T> execute(block: suspend () -> Result<T>): Result<T> {
        // Counted before withContext, so a reader sees the call in flight before it leaves the
        // caller's thread.
        callsInFlight.update { it + 1 }
        try {
            return withContext(Dispatchers.IO) {
                try {
                    block()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown rather than turned into an ErrorResult, so
                    // cancelling the caller still stops the call.
                    throw e
                } catch (e: Exception) {
                    ErrorResult(e)
                }
            }
        } finally {
            // In finally, so the count drops on success, on error and on cancellation alike, and
            // never stays raised.
            callsInFlight.update { it - 1 }
        }
    }

    /** The call returns a plain value, which comes back as Success. */
    suspend fun <T> safeCall(call: suspend () -> T): Result<T> = execute { Success(call()) }

    /** A remote call that builds its own Result (the app.remote call classes) comes back as is. */
    @JvmName("safeResultCall")
    suspend fun <T> safeCall(call: suspend () -> Result<T>): Result<T> = execute { call() }

    /** A cold flow that asks the provider for its upstream flow on each collection. */
    fun <T> createFlow(provider: () -> Flow<T>): Flow<T> = flow { emitAll(provider()) }

    /**
     * A remote call that answers with a flow of ResultWrapper (the app.remote call lambdas): its
     * first answer, a failure as an ErrorResult.
     */
    @JvmName("safeFlowCall")
    suspend fun <T, E> safeCall(call: suspend () -> Flow<ResultWrapper<T, E>>): Result<T> = execute {
        // Only the first answer is taken and the flow is cancelled after it. An empty flow throws
        // NoSuchElementException, which becomes an ErrorResult.
        when (val answer = call().first()) {
            is ResultWrapper.Success -> Success(answer.value)
            is ResultWrapper.Failure -> ErrorResult(Exception(answer.error.toString()))
        }
    }
}
