/*
 * Feeds ViewPager2 a fixed, prebuilt list of fragments, where the page count is the list size.
 */
package app.sticker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class StickerPackPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val fragments: List<Fragment>,
    private val tabType: Int,
) : FragmentStateAdapter(
    fragmentActivity,
) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the list's existing instance; a position outside the list throws
        // IndexOutOfBoundsException.
        return fragments[position]
    }
}
