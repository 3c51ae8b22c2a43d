/*
 * Counts elapsedSeconds up by one each second, as a Long, until the calling coroutine is
 * cancelled.
 */
package app.videocall.ui

import kotlinx.coroutines.delay
import me.melsavex.app.ui.videocall.VideoCallActivity

suspend fun runCallDurationTicker(activity: VideoCallActivity) {
    while (true) {
        delay(1000L)
        // An unset value starts from 0.
        val currentSeconds: Long = (activity.viewModel.elapsedSeconds.value ?: 0L)
        activity.viewModel.elapsedSecondsMutable.value = (currentSeconds + 1L)
    }
}
