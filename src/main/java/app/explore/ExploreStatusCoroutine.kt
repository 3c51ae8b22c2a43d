/*
 * Reports the explore's user with the given type through ReportFriendLambda inside
 * CoroutineRunner.safeCall. On Success it posts true to indexLiveData, and on ErrorResult it posts
 * the error. Using postValue lets this run off the main thread.
 */
package app.explore

import app.network.CoroutineRunner
import app.remote.ReportFriendLambda
import app.remote.UserRepository
import app.result.ErrorResult
import app.result.Result
import app.result.Success
import me.melsavex.common.model.main.Explore

class ExploreStatusCoroutine(
    private val viewModel: ExploreViewModel,
    private val explore: Explore,
    private val type: Int
) {
    suspend fun run() {
        val result: Result<Unit?> = CoroutineRunner.safeCall(
            ReportFriendLambda(viewModel.exploreUseCase.contactApi as UserRepository, explore.uid, type)
        )

        if (result is Success) {
            viewModel.indexLiveData.postValue(true)
        } else if (result is ErrorResult) {
            viewModel.errorLiveData.postValue(result.error)
        }

    }
}
