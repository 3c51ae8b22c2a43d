/*
 * Raises the view model's ticks by one each second until the caller's coroutine is cancelled.
 */
package app.videocall.ui

import kotlinx.coroutines.delay
import me.melsavex.app.ui.videocall.VideoCallActivity

suspend fun runCallCounterTicker(activity: VideoCallActivity) {
    while (true) {
        delay(1000L)
        // An unset value counts as 0.
        val currentSeconds: Int = (activity.viewModel.ticks.value ?: 0)
        activity.viewModel.ticksMutable.value = (currentSeconds + 1)
    }
}
