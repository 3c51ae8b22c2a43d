package app.profile

import app.remote.AppRatingLambda
import app.remote.UserRepository
import app.result.Success
import app.network.CoroutineRunner
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Runs a main repository request and passes a successful result to the callback.
class UserQueryCallback(
    val viewModel: SearchResultsUpdater,
    val callback: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /** The launch sites' form; the trailing continuation is the launch's own and is not used. */
    constructor(viewModel: SearchResultsUpdater, callback: (Any?) -> Unit, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, callback)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The cast throws if mainRepo is not a UserRepository.
        val repo = viewModel.auth.mainRepo as UserRepository
        val result = CoroutineRunner.safeCall(AppRatingLambda(repo))
        // On failure the callback is never invoked, so callers get no signal of the error.
        if (result is Success) {
            callback(result.value)
        }
    }
}
