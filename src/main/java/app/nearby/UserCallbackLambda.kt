/*
 * Callback for a returned user. It saves the user in the main activity, then selects the stored
 * index on the owning screen: the nearby screen for mode 0, the profile screen otherwise. The
 * owner must match the mode, or the cast throws.
 */
package app.nearby

import app.profile.ProfileFragment
import me.melsavex.common.table.User
import ui.base.BaseFragment

// mode 0 updates the nearby screen, any other mode the profile screen
class UserCallbackLambda(
    private val owner: BaseFragment<*>,
    private val index: Int,
    private val mode: Int,
) : Function1<User, Unit> {
    override fun invoke(user: User) {
        when (mode) {
            0 -> {
                val fragment = owner as NearbyFragment
                fragment.mainActivity?.saveUser(user)
                NearbyFragment.selectMood(fragment, index)
            }
            else -> {
                val fragment = owner as ProfileFragment
                fragment.mainActivity?.saveUser(user)
                ProfileFragment.selectItem(fragment, index)
            }
        }
    }
}
