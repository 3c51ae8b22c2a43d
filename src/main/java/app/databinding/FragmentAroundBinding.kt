/*
 * Inflates fragment_around, optionally adds it to a parent, and looks up the list, progress, ad
 * and refresh views under its root as the constructor runs. The ad placeholder is wrapped in the
 * nested ShimmerBinding, whose root is the ShimmerFrameLayout found by shimmer_native_ads.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/**
 * Binding of the nearby "around" list (fragment_around): the new-members strip with its progress,
 * the native ad slot with its loading placeholder, and the pull-to-refresh grid.
 */
class FragmentAroundBinding private constructor(private val rootView: View) : ViewBinding {
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh)
    val rvNewMember: RecyclerView = rootView.findViewById(R.id.rv_new_member)
    val progressAround: ProgressBar = rootView.findViewById(R.id.progress_around)
    val lnAround: LinearLayout = rootView.findViewById(R.id.ln_around)
    val flAdsNative: FrameLayout = rootView.findViewById(R.id.fl_ads_native)
    /**
     * The lookup's type comes from ShimmerBinding's parameter, so the view with this id has to be
     * a ShimmerFrameLayout.
     */
    val shimmerNativeAds: ShimmerBinding = ShimmerBinding(rootView.findViewById(R.id.shimmer_native_ads))
    val rvNearBy: RecyclerView = rootView.findViewById(R.id.rv_near_by)

    override fun getRoot(): View = rootView

    /** The ad slot's loading placeholder. */
    class ShimmerBinding(val shimmerContainerNative: com.facebook.shimmer.ShimmerFrameLayout) : ViewBinding {
        override fun getRoot(): View = shimmerContainerNative
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAroundBinding {
            // The parent is passed only so the root gets layout parameters from it. Attaching is
            // done by hand on the next line, and is skipped when parent is null even if
            // attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_around, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentAroundBinding(root)
        }
    }
}
