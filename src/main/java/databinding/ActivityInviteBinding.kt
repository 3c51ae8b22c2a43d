package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import app.databinding.LoadingAdsShimmerBinding
import me.melsavex.app.R

/**
 * View binding of `activity_invite`: the user's own invite code (copy, share), the field to enter
 * a friend's code and its submit button, and the native ad slot.
 */
class ActivityInviteBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each view is resolved once, here; a missing id fails while the binding is built, because the
     * result is assigned to a non-null type.
     */
    val backImage: ImageView = rootView.findViewById(R.id.img_back)
    /** The row holding the user's code; tapping it shares the code. */
    val rootLayout: LinearLayout = rootView.findViewById(R.id.layout_share)
    val inviteText: TextView = rootView.findViewById(R.id.tv_invite_code)
    val nextImage: ImageView = rootView.findViewById(R.id.img_copy)
    val editInviteCode: AppCompatEditText = rootView.findViewById(R.id.edit_invite_code)
    /** Submits the entered code. */
    val subtitleText: TextView = rootView.findViewById(R.id.tv_submit)
    val contentFrame: FrameLayout = rootView.findViewById(R.id.fl_ads_native)
    /**
     * The shimmer is an included layout, so it is bound through its own binding from the include's
     * root view.
     */
    val bannerShimmerFrameLayout: LoadingAdsShimmerBinding =
        LoadingAdsShimmerBinding.bind(rootView.findViewById<View>(R.id.shimmer_native_ads))

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInviteBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityInviteBinding {
            // Inflates detached and adds by hand when attachToParent is set; with a null parent
            // nothing is attached and the view comes back unparented.
            val root = inflater.inflate(R.layout.activity_invite, parent, false)
            if (attachToParent) parent?.addView(root)
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return ActivityInviteBinding(root as LinearLayout)
        }
    }
}
