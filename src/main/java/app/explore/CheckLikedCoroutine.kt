/*
 * Sends action 4 for the profile's uid, or an empty string when there is no profile, and reports
 * whether it returned Success.
 */
package app.explore

import app.result.Success
import me.melsavex.common.model.main.Explore

suspend fun ExploreViewModel.CheckLikedCoroutine(currentExplore: Explore?, callback: (Boolean) -> Unit) {
    val isLiked = exploreUseCase.mainRepo.sendAction(currentExplore?.uid ?: "", 4) is Success<*>
    callback(isLiked)
}
