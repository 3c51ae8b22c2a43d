/*
 * Serves a given list of fragments to a ViewPager2. The page count is the list's size, and page n
 * is the list's nth fragment, the same instance each time it is asked for.
 */
package subscription

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of the subscription screen: the given fragments, in order. */
class SubscriptionPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
