/*
 * Suspend body that sets the status text to the connecting message on the call activity.
 */
package app.videocall.ui

import me.melsavex.app.ui.videocall.VideoCallActivity
import me.melsavex.app.R

class ShowConnectingStatus(val activity: VideoCallActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.apply {
            binding.tvStatus.text = getString(R.string.txt_connecting)
        }
    }
}
