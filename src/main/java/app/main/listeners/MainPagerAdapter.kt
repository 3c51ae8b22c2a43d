/*
 * Builds the main screen's pages by turning each screen object in _screens into a fragment chosen
 * by the object's type.
 */
package app.main.listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.chat.list.ConversationFragment
import app.chat.list.TabDestination
import app.explore.ExploreArgs
import app.explore.ExploreFragment
import app.explore.newInstance
import app.mate.MateFragment
import app.mate.MateTab
import app.nearby.NearbyFragment
import app.nearby.NearbyScreen
import app.profile.ProfileFragment
import app.profile.ProfileScreen
import me.melsavex.app.ui.main.MainActivity
import ui.base.BaseViewModel
import ui.base.ScreenPagerAdapter

class MainPagerAdapter(
    fm: FragmentManager, lifecycle: Lifecycle,
    val _screens: List<BaseViewModel>, val activity: MainActivity
) :
    ScreenPagerAdapter(fm, lifecycle, _screens) {

    /**
     * position must be a valid index into _screens, and the first matching is-check wins. The
     * profile page receives activity.user as it is when the fragment is created. Any screen type
     * not listed throws a RuntimeException.
     */
    override fun createFragment(position: Int): Fragment {
        return when (val screen = _screens[position]) {
            is ExploreArgs -> ExploreFragment.newInstance(screen, null)
            is NearbyScreen -> NearbyFragment.newInstance(screen)
            is MateTab -> MateFragment.newInstance(screen)
            is TabDestination ->
                ConversationFragment.newInstance(screen)

            is ProfileScreen ->
                ProfileFragment.newInstance(screen, activity.user)

            else -> {
                throw RuntimeException("Not support screen type $screen")
            }
        }
    }

}
