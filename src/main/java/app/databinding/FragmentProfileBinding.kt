/*
 * Defines six view bindings over parts of the profile screen. FragmentProfileBinding inflates
 * fragment_profile, and the others are built with bind over a view their caller supplies. Each one
 * looks up its children once, under the view it holds, while its constructor runs. The sale-off
 * banner's binding is built inside FragmentProfileBinding from the view with id layout_sale_off,
 * so its fields are searched only in that subtree. Every constructor is private, leaving inflate
 * or bind as the entry points, and the aliases headerItem and creditsText are getters over
 * existing fields.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

// Bindings of the profile tab (fragment_profile) and of the parts the profile screen binds from
// its root: the sale-off banner, the premium banner, the credits card, the completion steps and
// the option rows.

class FragmentProfileBinding private constructor(private val rootView: View) : ViewBinding {
    val llVerifyMethod: View = rootView.findViewById(R.id.ll_verify_method)
    val editProfileImage: ImageView = rootView.findViewById(R.id.edit_profile_image)
    val layoutMood: View = rootView.findViewById(R.id.layout_mood)
    val tvMood: TextView = rootView.findViewById(R.id.tv_mood)
    val imgMood: ImageView = rootView.findViewById(R.id.img_mood)
    val tvMoodName: TextView = rootView.findViewById(R.id.tv_mood_name)
    val tvAlias: TextView = rootView.findViewById(R.id.tv_alias)
    val imgVerify: ImageView = rootView.findViewById(R.id.img_verify)
    val imgVerifyHulo: ImageView = rootView.findViewById(R.id.img_verify_hulo)
    val imgBackgroundHulo: ImageView = rootView.findViewById(R.id.img_background_hulo)
    val avatarImage: ImageView = rootView.findViewById(R.id.avatar_image)
    /**
     * Built while the profile binding's constructor runs. Creating the profile binding therefore
     * also looks up tv_sale_off_desc, tv_features, tv_upgrade and tv_sale_off_end_in inside the
     * banner.
     */
    val layoutSaleOff: ViewSaleOffBannerBinding =
        ViewSaleOffBannerBinding.bind(rootView.findViewById(R.id.layout_sale_off))

    /** The sale-off banner again, under the name its countdown uses. */
    val headerItem: ViewSaleOffBannerBinding get() = layoutSaleOff

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileBinding {
            // Passing parent gives the root its layout parameters and leaves attaching to the
            // addView below, which is skipped when parent is null.
            val root = inflater.inflate(R.layout.fragment_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentProfileBinding(root)
        }
    }
}

class ViewSaleOffBannerBinding private constructor(private val rootView: View) : ViewBinding {
    val tvSaleOffDesc: TextView = rootView.findViewById(R.id.tv_sale_off_desc)
    val tvFeatures: TextView = rootView.findViewById(R.id.tv_features)
    val tvUpgrade: TextView = rootView.findViewById(R.id.tv_upgrade)

    /** The countdown text. */
    val secondaryView: TextView = rootView.findViewById(R.id.tv_sale_off_end_in)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ViewSaleOffBannerBinding = ViewSaleOffBannerBinding(view)
    }
}

class ViewPremiumBinding private constructor(private val rootView: View) : ViewBinding {
    val llBanner: View = rootView.findViewById(R.id.ll_banner)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ViewPremiumBinding = ViewPremiumBinding(view)
    }
}

class ViewProfileInfoBinding private constructor(private val rootView: View) : ViewBinding {
    val txtPoint: TextView = rootView.findViewById(R.id.txt_point)
    val clPremium: View = rootView.findViewById(R.id.cl_premium)
    val ctlCredits: View = rootView.findViewById(R.id.ctl_credits)
    val premiumIcon: ImageView = rootView.findViewById(R.id.premium_icon)
    val premiumTitle: TextView = rootView.findViewById(R.id.premium_title)
    val premiumSubtitle: TextView = rootView.findViewById(R.id.premium_subtitle)

    /** The credits card's balance, under the name the user binder writes it. */
    val creditsText: TextView get() = txtPoint

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ViewProfileInfoBinding = ViewProfileInfoBinding(view)
    }
}

class ViewBannerGoalBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The steps list is the only child looked up under this root.
     */
    val rvStepSuccess: RecyclerView = rootView.findViewById(R.id.rv_step_success)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ViewBannerGoalBinding = ViewBannerGoalBinding(view)
    }
}

class ViewProfileOptionBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each option row is held as a plain View, so only View methods such as click listeners apply
     * without a cast.
     */
    val llPerson: View = rootView.findViewById(R.id.ll_person)
    val llFreePoint: View = rootView.findViewById(R.id.ll_free_point)
    val llShare: View = rootView.findViewById(R.id.ll_share)
    val llVerify: View = rootView.findViewById(R.id.ll_verify)
    val llSupport: View = rootView.findViewById(R.id.ll_support)
    val review: View = rootView.findViewById(R.id.review)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ViewProfileOptionBinding = ViewProfileOptionBinding(view)
    }
}
