/*
 * Inflates activity_subscription without a parent and wraps its root. Each view field is looked up
 * with findViewById once, while the constructor runs, in declaration order. The four aliases below
 * are getters that return those same stored views and do no lookup of their own. The private
 * constructor leaves the companion's inflate as the only way to get an instance.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import me.melsavex.app.R

/**
 * Binding of the subscription screen (activity_subscription): the feature carousel with its tab
 * dots, the three plan cards with their prices, the features table and the buttons.
 */
class ActivitySubscriptionBinding private constructor(private val rootView: View) : ViewBinding {
    val imgClose: ImageView = rootView.findViewById(R.id.img_close)
    val vp: ViewPager2 = rootView.findViewById(R.id.vp)
    val tabLayout: TabLayout = rootView.findViewById(R.id.tab_layout)
    val llWeek: LinearLayout = rootView.findViewById(R.id.ll_week)
    val llMonth: LinearLayout = rootView.findViewById(R.id.ll_month)
    val llMonths: LinearLayout = rootView.findViewById(R.id.ll_months)
    val imgWeek: ImageView = rootView.findViewById(R.id.img_week)
    val tvWeekPrice: TextView = rootView.findViewById(R.id.tv_week_price)
    val tvMonthPrice: TextView = rootView.findViewById(R.id.tv_month_price)
    val tvHalfYearPrice: TextView = rootView.findViewById(R.id.tv_half_year_price)
    val llContent: LinearLayout = rootView.findViewById(R.id.ll_content)
    val tvContinue: TextView = rootView.findViewById(R.id.tv_continue)
    val tvRestore: TextView = rootView.findViewById(R.id.tv_restore)
    val textUsageRights: TextView = rootView.findViewById(R.id.text_usage_rights)
    val textPrivacyPolicy: TextView = rootView.findViewById(R.id.text_privacy_policy)

    // The same views under the names the screen's setup code uses.
    val titleView: ViewPager2 get() = vp
    val editImage: TabLayout get() = tabLayout
    val iconImage: ImageView get() = imgWeek
    val headerItem: TextView get() = tvWeekPrice

    /**
     * The root is kept as a plain View, and no cast to the layout's root type is made.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySubscriptionBinding =
            ActivitySubscriptionBinding(inflater.inflate(R.layout.activity_subscription, null, false))
    }
}
