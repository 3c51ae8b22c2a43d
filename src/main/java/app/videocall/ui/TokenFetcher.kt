/*
 * Requests an rtc token for the channel and stores it in the view model.
 */
package app.videocall.ui

import app.result.Success
import me.melsavex.common.model.main.AgoraToken

suspend fun fetchToken(viewModel: VideoCallViewModel, channelId: String, displayName: String?) {
    val outcome = viewModel.callUseCase.mainRepo.searchCall(channelId, displayName, "rtc", 1)
    // Failures and null data change nothing.
    if (outcome !is Success<AgoraToken>) return
    val token = outcome.data ?: return
    viewModel.tokenMutable.value = token
}
