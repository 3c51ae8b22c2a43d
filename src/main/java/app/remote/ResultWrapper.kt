package app.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Call

/** The outcome of one REST call as the call lambdas hand it on: the mapped body or the error. */
sealed class ResultWrapper<out T, out E> {
    data class Success<T>(val value: T) : ResultWrapper<T, Nothing>()
    data class Failure<E>(val error: E) : ResultWrapper<Nothing, E>()
}

/** A failed call: the HTTP status and the error body's text. */
data class MainError(val code: Int, val message: String)

/**
 * Runs the call on the IO dispatcher and emits its body through [mapper], or the error of a
 * failed answer.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> Call<T>.mapFlow(mapper: (Any?) -> Any?): Flow<ResultWrapper<R, MainError?>> = flow {
    /**
     * execute() blocks, and flowOn(IO) keeps that off the collector's thread. An IOException it
     * throws reaches the collector rather than becoming a Failure.
     */
    val response = execute()
    emit(
        if (response.isSuccessful) ResultWrapper.Success(mapper(response.body()) as R)
        else ResultWrapper.Failure(MainError(response.code(), response.errorBody()?.string().orEmpty()))
    )
}.flowOn(Dispatchers.IO)
