package app.profile

import app.remote.FetchLatestCall
import app.remote.UserRepository
import app.result.Success
import app.network.CoroutineRunner

// Runs the main repository's fetch request; the outcome is only checked, not used.
class UserFetchRoutine(val viewModel: SearchResultsUpdater) {

    /**
     * The repository is cast to UserRepository; any other mainRepo type throws ClassCastException
     * here.
     */
    suspend operator fun invoke() {
        val repo = viewModel.auth.mainRepo as UserRepository
        val result = CoroutineRunner.safeCall(FetchLatestCall(repo))

        // The success check is kept but never read, so failures pass silently.
        @Suppress("UNUSED_VARIABLE")
        val succeeded = result is Success
    }
}
