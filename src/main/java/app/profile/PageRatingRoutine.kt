package app.profile

import kotlinx.coroutines.CoroutineScope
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

    override suspend fun invoke(scope: CoroutineScope) = postRating(viewModel, callback) { it.getPageRating() }
}
