package app.videocall.ui

import com.bumptech.glide.d_2
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import lifecycle.lifecycleScope
import me.melsavex.app.ui.videocall.VideoCallActivity
import utils.launchInLifecycle

class SetupRemoteVideo(val activity: VideoCallActivity, val remoteUid: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        with(activity) {
            val container = binding.flRemoteVideo
            // Only the first call creates and binds a renderer, so repeated invocations for the
            // same container never stack surfaces.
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
            launchInLifecycle(ObserveCallState(this))
            // replace the running call job with a new one
            callManager?.cancel(null)
            callManager = d_2.N(lifecycleScope(this), null, CallTimer(this), 3)
        }
    }
}
