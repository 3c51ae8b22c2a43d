/*
 * Stops the running call job, shows the rejected status for half a second, then closes the call
 * activity.
 */
package app.videocall.ui

import coroutine.delay
import me.melsavex.app.ui.videocall.VideoCallActivity
import me.melsavex.app.R

class ShowRejectedAndFinish(val activity: VideoCallActivity) : suspend () -> Unit {
   override suspend fun invoke() {
       activity.callManager?.cancel(null)
       with(activity) {
           binding.tvStatus.text = getString(R.string.txt_rejected)
           delay(500)
           finish()
       }
   }
}
