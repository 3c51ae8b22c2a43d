/*
 * Sends action 7 for the explore's uid and passes true to the callback only when the result is
 * Success; any other result gives false.
 */
package app.explore

import app.remote.UserRepository
import app.result.Result
import app.result.Success
import me.melsavex.common.model.main.Explore

class LikeExploreCoroutine(
    private val viewModel: ExploreViewModel,
    private val explore: Explore,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        val result: Result<*> =
            (viewModel.exploreUseCase.contactApi as UserRepository).sendAction(explore.uid, 7)
        val success = result is Success
        callback.invoke(success)
    }
}
