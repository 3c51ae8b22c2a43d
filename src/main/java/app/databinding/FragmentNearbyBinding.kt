package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Binding of the nearby tab (fragment_nearby): the mood chip (icon, emoji, mood name), the tab bar
 * and the pager of its two lists.
 */
class FragmentNearbyBinding(
    private val rootView: ConstraintLayout,
    val moodIcon: ImageView,
    val headerLayout: LinearLayout,
    val primaryList: TabLayout,
    val titleText: TextView,
    val searchView: TextView,
    val refreshLayout: ViewPager2,
) : ViewBinding {
    /**
     * No lookups happen here; the caller passes views it has already found.
     */
    override fun getRoot(): View = rootView

    /**
     * The same object as getRoot(), typed as ConstraintLayout.
     */
    fun asConstraintLayout(): ConstraintLayout = rootView
}
