package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import me.melsavex.app.R

/**
 * View binding of `activity_main`: the header, the tab pager, the native ad slot, the bottom bar
 * and the lock cover. The header's parts are also reached through the small groups that the main
 * screen's helpers read (layoutBoost, multiLayout).
 */
class ActivityMainBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    /** The header row above the pager. */
    class HeaderLayout(val root: LinearLayout) {
        /**
         * A missing id fails as soon as the header row is wrapped, since findViewById's result
         * goes into a non-null field.
         */
        val tvMess: TextView = root.findViewById(R.id.tv_mess)
        val tvFire: TextView = root.findViewById(R.id.tv_fire)
        val llWatchAds: LinearLayout = root.findViewById(R.id.ll_watch_ads)
        val imgSetting: ImageView = root.findViewById(R.id.img_setting)
        val imgSettingProfile: ImageView = root.findViewById(R.id.img_setting_profile)
        val ivEye: ImageView = root.findViewById(R.id.iv_eye)
    }

    /** The shimmer shown while the native ad loads. */
    class ShimmerNative(val shimmerContainerNative: ShimmerFrameLayout)

    /** The header's boost button (it opens the boost sheet); its label shows the boost countdown. */
    class BoostLayout(val root: View, val labelView: TextView)

    /** The header's free-chat counter. */
    class MultiLayout(val footerView: AppCompatTextView)

    /**
     * The header's views are looked up inside the header row only, so each of their ids must exist
     * within that row.
     */
    val headerLayout = HeaderLayout(rootView.findViewById(R.id.header_layout))
    val vp: ViewPager2 = rootView.findViewById(R.id.vp)
    val flAdsNative: FrameLayout = rootView.findViewById(R.id.fl_ads_native)
    val shimmerNativeAds = ShimmerNative(rootView.findViewById(R.id.shimmer_container_native))
    val bottomNav: BottomNavigationView = rootView.findViewById(R.id.bottom_nav)
    val fabBottomNav: FloatingActionButton = rootView.findViewById(R.id.fab_bottom_nav)
    val fragmentContainer: FrameLayout = rootView.findViewById(R.id.fragment_container)
    val layoutBlock: FrameLayout = rootView.findViewById(R.id.layout_block)
    /**
     * The boost button and its label are searched from the whole root, not from the header row.
     */
    val layoutBoost = BoostLayout(rootView.findViewById(R.id.layout_boost), rootView.findViewById(R.id.tv_boost_label))
    val multiLayout = MultiLayout(rootView.findViewById(R.id.tv_free_chat))

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // Inflates detached, then adds to parent only when asked; a null parent with
            // attachToParent set leaves the view unattached.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            // The layout's root must be a FrameLayout, or this cast throws.
            return ActivityMainBinding(root as FrameLayout)
        }
    }
}
