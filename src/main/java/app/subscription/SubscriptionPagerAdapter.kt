/*
 * Turns each screen in the given list into the fragment for its page; only SubscriptionFeature
 * screens are supported.
 */
package app.subscription

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import ui.base.BaseViewModel
import ui.base.ScreenPagerAdapter

class SubscriptionPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, listScreen: List<BaseViewModel>) :
    ScreenPagerAdapter(fm, lifecycle, listScreen) {
    /**
     * Keeps its own reference to the list so that createFragment can index it directly by page
     * position.
     */
    private val screens3 = listScreen
    override fun createFragment(position: Int): Fragment {
        val screen = screens3[position]
        // Any other screen type throws, so the list passed in must contain only
        // SubscriptionFeature items.
        return when (screen) {
            is SubscriptionFeature -> {
                SubscriptionFeatureFragment.newInstance(screen)
            }
            else -> throw RuntimeException("Not support screen type $screen")
        }
    }
}
