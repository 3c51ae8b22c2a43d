package result

import app.remote.FlowResultMapper
import app.result.Result
import retrofit2.Call
import retrofit2.Response

/** `response.wrap(::parseX)`: the response mapped into a Result by the given parser. */
fun <T, R> Response<T>.wrap(parse: (T?) -> R): Result<R> = FlowResultMapper.mapResponse(this, parse)

/** The same for responses whose parser builds a list. */
fun <T, R> Response<T>.wrapList(parse: (T?) -> List<R>): Result<List<R>> = FlowResultMapper.mapResponse(this, parse)

/** The same for a Retrofit Call, which is executed here (callers run inside CoroutineRunner). */
fun <T, R> Call<T>.wrap(parse: (T?) -> R): Result<R> = FlowResultMapper.mapResponse(this, parse)

/**
 * The Call is executed synchronously here, so this must not run on the main thread.
 */
fun <T, R> Call<T>.wrapList(parse: (T?) -> List<R>): Result<List<R>> = FlowResultMapper.mapResponse(this, parse)
