package app.remote

import app.result.ErrorResult
import app.result.Result
import app.result.Success
import me.melsavex.common.model.ErrorMessage
import retrofit2.Call
import retrofit2.Response

/** What the remote calls return: Success with the mapped body, or ErrorResult. */
typealias DataResult<T> = Result<T>

/**
 * Turns a Retrofit response into a Result: a 2xx response gives Success with the body passed
 * through the call's mapper (ResponseMapper.PARSE_*); any other status gives ErrorResult holding
 * an ErrorMessage with the HTTP code and the error body.
 */
object FlowResultMapper {

    // isSuccessful means a status from 200 to 299. A 204 or an empty body reaches the mapper as
    // null, so each mapper must accept null.
    fun <T, R> mapResponse(response: Response<T>, mapper: (T?) -> R): DataResult<R> =
        if (response.isSuccessful) {
            Success(mapper(response.body()))
        } else {
            // The error body is read once here. For example, a 500 gives ErrorMessage(500, the
            // body's text).
            ErrorResult(ErrorMessage(response.code(), response.errorBody()?.string() ?: ""))
        }

    fun <T, R> mapResponseBody(response: Response<T>, mapper: (T?) -> R): DataResult<R> =
        mapResponse(response, mapper)

    fun <T, R> mapResult(response: Response<T>, mapper: (T?) -> R): Result<R> =
        mapResponse(response, mapper)

    /*
     * The same for a Retrofit Call, which is executed here (the callers run inside
     * CoroutineRunner, off the main thread).
     */
    fun <T, R> mapResponse(call: Call<T>, mapper: (T?) -> R): DataResult<R> = mapResponse(call.execute(), mapper)

    // execute() blocks until the answer arrives, so call this off the main thread. A network
    // failure throws out of here unmapped.
    fun <T, R> mapResult(call: Call<T>, mapper: (T?) -> R): Result<R> = mapResponse(call.execute(), mapper)

    fun <T, R> mapResponseBody(call: Call<T>, mapper: (T?) -> R): DataResult<R> = mapResponseBody(call.execute(), mapper)
}

/** The extension form of FlowResultMapper.mapResponse, as `response.mapResult(mapper)`. */
fun <T, R> Response<T>.mapResult(mapper: (T?) -> R): Result<R> = FlowResultMapper.mapResponse(this, mapper)

/** The extension form for a Retrofit Call, which is executed here. */
fun <T, R> Call<T>.mapResult(mapper: (T?) -> R): Result<R> = FlowResultMapper.mapResponse(this, mapper)
