package app.explore

import app.network.CoroutineRunner
import app.remote.ResultWrapper
import app.remote.ReportFriendLambda
import app.remote.UserRepository
import app.result.ErrorResult
import app.result.Result
import app.result.Success
import kotlinx.coroutines.flow.first
import me.melsavex.common.model.ErrorMessage
import me.melsavex.common.model.main.Explore

class ExploreStatusCoroutine(
    private val viewModel: ExploreViewModel,
    private val explore: Explore,
    private val type: Int
) {
    /**
     * A Success posts true to indexLiveData and an ErrorResult posts its error. Any other result
     * posts nothing.
     */
    suspend fun run() {
        // The contactApi cast throws if that object is not a UserRepository.
        val result: Result<Boolean> = CoroutineRunner.execute {
            when (val answer = ReportFriendLambda(viewModel.exploreUseCase.contactApi as UserRepository, explore.uid, type)().first()) {
                is ResultWrapper.Success -> Success(true)
                is ResultWrapper.Failure -> ErrorResult(ErrorMessage(answer.error?.code ?: 100, answer.error?.message.orEmpty()))
            }
        }

        if (result is Success) {
            viewModel.indexLiveData.postValue(true)
        } else if (result is ErrorResult) {
            viewModel.errorLiveData.postValue(result.error)
        }

    }
}
