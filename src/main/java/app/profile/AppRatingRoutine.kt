package app.profile

import app.network.CoroutineRunner
import app.remote.ApiService
import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import me.melsavex.data.response.authenticate.UserApiResponse
import retrofit2.Call

/**
 * The profile's "rate the app" step: tells the server (POST /api/user/app_rating) and hands the
 * returned user to [callback] on the main thread; a failure reports nothing. (The excluded
 * UserQueryCallback is the same request built on the missing flow mapper.) The trailing
 * continuation is the launch's own and is not used.
 */
class AppRatingRoutine(
    private val viewModel: SearchResultsUpdater,
    private val callback: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = postRating(viewModel, callback) { it.rateApp() }
}

/**
 * Sends one rating [request] and hands the returned user to [callback] on the main thread; a
 * failure reports nothing. Shared by the app and page rating steps.
 */
internal suspend fun postRating(
    viewModel: SearchResultsUpdater,
    callback: (Any?) -> Unit,
    request: (ApiService) -> Call<UserApiResponse>,
) {
    val repo = viewModel.auth.mainRepo as UserRepository
    val result = CoroutineRunner.execute {
        Success(request(repo.networkDataSource.api).execute().body()?.convertToLocalUser())
    }
    if (result is Success) withContext(Dispatchers.Main) { callback(result.data) }
}
