/*
 * Sends action 6 for the profile's uid, and callback receives true only when the result is
 * Success.
 */
package app.explore

import app.result.Success
import me.melsavex.common.model.main.Explore

suspend fun ExploreViewModel.LikeActionCoroutine(currentExplore: Explore, callback: (Boolean) -> Unit) {
    exploreUseCase.mainRepo.sendAction(currentExplore.uid, 6).apply {
        callback(this is Success<*>)
    }
}
