/*
 * Sends action 5 for the profile's uid. On Success, callback receives true and the uid; otherwise
 * it receives false and null.
 */
package app.explore

import app.result.Success
import me.melsavex.common.model.main.Explore

suspend fun ExploreViewModel.LikeStatusCoroutine(currentExplore: Explore, callback: (Boolean, String?) -> Unit) {
    when (exploreUseCase.mainRepo.sendAction(currentExplore.uid, 5)) {
        is Success<*> -> callback(true, currentExplore.uid)
        else -> {
            callback(false, null)
        }
    }
}
