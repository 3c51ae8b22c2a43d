package app.videocall.ui

import app.call.CallState
import me.melsavex.app.ui.videocall.VideoCallActivity

/**
 * The other side has joined: the ring count (the activity's callJob) stops, so the no-pick-up
 * timeout no longer ends the call, and the footer shows the call's controls.
 */
class ObserveCallState(val activity: VideoCallActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        with(activity) {
            callJob?.cancel()
            // Nulled after cancelling, so later checks of callJob see no ring count running.
            callJob = null
            viewModel.callStateMutable.value = CallState.CONNECTING
        }
    }
}
