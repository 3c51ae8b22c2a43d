/*
 * FragmentStateAdapter showing one fragment per BaseViewModel in screens, keyed by the screen's
 * hashCode.
 */
package ui.base

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class ScreenPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val screens: List<BaseViewModel>
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = screens.size
    /**
     * This must agree with getItemId so fragments are kept or dropped correctly when screens
     * change.
     */
    override fun containsItem(itemId: Long): Boolean {
        return screens.map { it.hashCode().toLong() }.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        return screens[position].hashCode().toLong()
    }

}
