/*
 * Holds typed references to the call screen's views. inflate builds the layout without a parent
 * and passes its root to bind, which finds each child by id and hands them to the private
 * constructor in its parameter order; getRoot gives back that root.
 */
package me.melsavex.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R
import me.melsavex.app.customview.CustomCircleProgressBar

/** View binding of R.layout.activity_call (the voice call screen), as Android's build makes it. */
class ActivityCallBinding private constructor(
    private val rootView: ConstraintLayout,
    val progressBar: CustomCircleProgressBar,
    val imgAvatar: ImageView,
    val tvName: TextView,
    val tvCallState: TextView,
    val cslConnectingFooter: ConstraintLayout,
    val imgAudio: ImageView,
    val imgRejectCall: ImageView,
    val imgVolume: ImageView,
    val cslIncomingFooter: ConstraintLayout,
    val imgRejectCallIncoming: ImageView,
    val imgStartCall: ImageView,
) : ViewBinding {

    /**
     * The same root that bind received, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * With no parent, the root's layout_ attributes are not resolved against one; the caller
         * attaches the returned root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCallBinding = bind(inflater.inflate(R.layout.activity_call, null, false))

        /**
         * Arguments are positional: each findViewById takes its view type from the constructor
         * parameter at that place, and a root that is not a ConstraintLayout fails the cast.
         */
        @JvmStatic
        fun bind(view: View): ActivityCallBinding = ActivityCallBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.progress_bar),
            view.findViewById(R.id.img_avatar),
            view.findViewById(R.id.tv_name),
            view.findViewById(R.id.tv_call_state),
            view.findViewById(R.id.csl_connecting_footer),
            view.findViewById(R.id.img_audio),
            view.findViewById(R.id.img_reject_call),
            view.findViewById(R.id.img_volume),
            view.findViewById(R.id.csl_incoming_footer),
            view.findViewById(R.id.img_reject_call_incoming),
            view.findViewById(R.id.img_start_call),
        )
    }
}
