/*
 * Handles clicks on the call screen's controls, with the constructor's action code choosing which
 * control an instance serves. Each toggle flips its image's selected flag first and then drives
 * the engine from the new value, so that flag alone records the current mute or volume state.
 */
package app.videocall.ui

import android.view.SurfaceView
import android.view.View
import app.call.CallState
import me.melsavex.app.ui.videocall.VideoCallActivity
import app.ui.helpers.ViewUtils

class VideoCallControlListener(
    val activity: VideoCallActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // toggle the local video stream
            0 -> with(activity) {
                binding.imgVideo.isSelected = !binding.imgVideo.isSelected
                // Selected means muted, so a selected icon also hides the local preview.
                rtcEngine.muteLocalVideoStream(binding.imgVideo.isSelected)
                val surfaceView = binding.flLocalVideo.getChildAt(0) as? SurfaceView
                surfaceView?.let { sf ->
                    sf.setZOrderMediaOverlay(!binding.imgVideo.isSelected)
                    with(ViewUtils) { sf.setVisibleIf(visible = !binding.imgVideo.isSelected) }
                }
            }

            // toggle the local audio stream
            1 -> with(activity) {
                binding.imgAudio.isSelected = !binding.imgAudio.isSelected
                rtcEngine.muteLocalAudioStream(binding.imgAudio.isSelected)
            }

            // The flag only changes the icon; switchCamera does not read it.
            2 -> with(activity) {
                binding.imgCamera.isSelected = !binding.imgCamera.isSelected
                rtcEngine.switchCamera()
            }

            // Codes 3 and 4 behave the same, both just closing the activity.
            3 -> with(activity) {
                finish()
            }

            4 -> with(activity) {
                finish()
            }

            // switch playback and in-ear monitoring volume between 100 and 10
            5 -> with(activity) {
                binding.imgVolume.isSelected = !binding.imgVolume.isSelected
                rtcEngine.adjustPlaybackSignalVolume(if (binding.imgVolume.isSelected) 100 else 10)
                rtcEngine.setInEarMonitoringVolume(if (binding.imgVolume.isSelected) 100 else 10)
            }

            else -> with(activity) {
                // Any unlisted code, e.g. 6, marks the state connecting before the join starts.
                updateCallState(CallState.CONNECTING)
                joinChannel()
            }
        }
    }

}
