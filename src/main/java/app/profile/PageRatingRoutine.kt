package app.profile

import app.network.CoroutineRunner
import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The profile's "rate our page" step: tells the server (POST /api/user/page_rating) and hands the
 * returned user to [callback] on the main thread; a failure reports nothing. (The excluded
 * UserLookupCallback is the same request built on the missing flow mapper.) The trailing
 * continuation is the launch's own and is not used.
 */
class PageRatingRoutine(
    private val viewModel: SearchResultsUpdater,
    private val callback: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = viewModel.auth.mainRepo as UserRepository
        val result = CoroutineRunner.safeCall {
            repo.networkDataSource.api.getPageRating().execute().body()?.convertToLocalUser()
        }
        if (result is Success) withContext(Dispatchers.Main) { callback(result.data) }
    }
}
