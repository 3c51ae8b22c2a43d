/*
 * Holds typed references to the video call screen's views, including the two frames that hold the
 * remote and local video. inflate builds the layout without a parent and passes its root to bind,
 * which finds each child by id and hands them by position to the private constructor; getRoot
 * returns that root.
 */
package me.melsavex.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/** View binding of R.layout.activity_video_call (the video call screen), as Android's build makes it. */
class ActivityVideoCallBinding private constructor(
    private val rootView: ConstraintLayout,
    val flRemoteVideo: FrameLayout,
    val flLocalVideo: FrameLayout,
    val tvStatus: TextView,
    val tvCallState: TextView,
    val cslConnectingFooter: ConstraintLayout,
    val imgVideo: ImageView,
    val imgAudio: ImageView,
    val imgRejectCall: ImageView,
    val imgVolume: ImageView,
    val imgCamera: ImageView,
    val cslIncomingFooter: ConstraintLayout,
    val imgRejectCallIncoming: ImageView,
    val imgStartCall: ImageView,
) : ViewBinding {

    /**
     * Returns the root that bind received, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * A null parent leaves the root's layout_ attributes unresolved; callers attach the
         * returned root themselves.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityVideoCallBinding =
            bind(inflater.inflate(R.layout.activity_video_call, null, false))

        /**
         * Thirteen lookups follow the constructor's parameter order, and each view's type comes
         * from its parameter; a root that is not a ConstraintLayout fails the cast.
         */
        @JvmStatic
        fun bind(view: View): ActivityVideoCallBinding = ActivityVideoCallBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.fl_remote_video),
            view.findViewById(R.id.fl_local_video),
            view.findViewById(R.id.tv_status),
            view.findViewById(R.id.tv_call_state),
            view.findViewById(R.id.csl_connecting_footer),
            view.findViewById(R.id.img_video),
            view.findViewById(R.id.img_audio),
            view.findViewById(R.id.img_reject_call),
            view.findViewById(R.id.img_volume),
            view.findViewById(R.id.img_camera),
            view.findViewById(R.id.csl_incoming_footer),
            view.findViewById(R.id.img_reject_call_incoming),
            view.findViewById(R.id.img_start_call),
        )
    }
}
