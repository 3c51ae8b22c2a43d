/*
 * Prepares the remote video view for a remote user, then starts call-state observation and a fresh
 * call timer job in the activity's lifecycle scope.
 */
package app.videocall.ui

import com.bumptech.glide.d_2
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import androidx.lifecycle.lifecycleScope
import app.ui.helpers.ViewUtils
import me.melsavex.app.ui.videocall.VideoCallActivity

class SetupRemoteVideo(val activity: VideoCallActivity, val remoteUid: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        with(activity) {
            val container = binding.flRemoteVideo
            // The renderer is created and bound only when the container is empty, so running this
            // again neither stacks surfaces nor rebinds to a different uid.
            if (container.childCount < 1) {
                val surfaceView = RtcEngine.CreateRendererView(this).also {
                    container.addView(it)
                }
                rtcEngine.setupRemoteVideo(
                    VideoCanvas(
                        surfaceView,
                        2,
                        remoteUid
                    )
                )
            }
            with(ViewUtils) { launchCoroutine(ObserveCallState(activity)) }
            // replace the running call job with a new one
            callManager?.cancel(null)
            callManager = d_2.N(lifecycleScope, null, CallTimer(this), 3)
        }
    }
}
