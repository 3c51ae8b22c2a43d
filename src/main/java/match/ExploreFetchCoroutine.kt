/*
 * Fetches one explore by id from the main repository through CoroutineRunner.safeCall and passes
 * the result to a callback.
 */
package match

import app.remote.FetchByIdCall
import app.remote.UserRepository
import me.melsavex.common.model.main.Explore
import app.result.Success
import app.network.CoroutineRunner

suspend fun MatchViewModel.exploreFetchCoroutine(
    exploreId: String,
    onResult: (explore: Explore?) -> Unit
) {
    val result = CoroutineRunner.safeCall(FetchByIdCall((useCase.mainRepo as UserRepository), exploreId, null))
    // onResult is not called for any result other than Success.
    if (result is Success) {
        onResult(result.value)
    }
}
