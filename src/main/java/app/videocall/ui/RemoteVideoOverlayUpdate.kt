/*
 * Hides the remote video surface when muted and shows it otherwise; it acts only when the
 * container's first child is a SurfaceView, else does nothing.
 */
package app.videocall.ui

import android.view.SurfaceView
import me.melsavex.app.ui.videocall.VideoCallActivity
import app.ui.helpers.ViewUtils

class RemoteVideoOverlayUpdate(
    val activity: VideoCallActivity,
    val remoteUid: Int,
    val muted: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.binding.flRemoteVideo.getChildAt(0).takeIf { it is SurfaceView }?.let { sf ->
            with(ViewUtils) { (sf as? SurfaceView)?.setVisibleIf(!muted) }
        }
    }
}
