package app.profile

import app.remote.PageRatingLambda
import app.remote.UserRepository
import app.result.Success
import app.network.CoroutineRunner

// Runs a main repository request and passes a successful result to the callback.
class UserLookupCallback(
    val viewModel: SearchResultsUpdater,
    val callback: (Any?) -> Unit
) {

    suspend operator fun invoke() {
        // The cast throws if mainRepo is not a UserRepository.
        val repo = viewModel.auth.mainRepo as UserRepository
        val result = CoroutineRunner.safeCall(PageRatingLambda(repo))
        // On failure the callback is never invoked, so callers get no signal of the error.
        if (result is Success) {
            callback(result.value)
        }
    }
}
