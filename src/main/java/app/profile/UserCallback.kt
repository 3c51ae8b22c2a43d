/*
 * One-argument callback whose index decides how the untyped result is read. Indexes 0 to 2 treat
 * it as a User for the view model. Index 3 reads a mood list, 4 refreshes the banner, 5 hides the
 * header and 6 reads an Int mood position. Index 7 and above save a User on the activity. A result
 * of the wrong type throws at the cast.
 */
package app.profile

import app.nearby.MoodItem
import app.ui.helpers.ViewUtils
import me.melsavex.common.table.User

class UserCallback(
    private val fragment: ProfileFragment,
    private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                fragment.viewModel.setUser(p1 as User?)
            }

            1 -> {
                fragment.viewModel.setUser(p1 as User?)
            }

            2 -> {
                fragment.viewModel.setUser(p1 as User?)
            }

            3 -> {
                // Unchecked cast: the list elements are not verified to be MoodItem until each is
                // accessed.
                val moods = p1 as ArrayList<MoodItem>
                moods.forEachIndexed { unitIndex, mood ->
                    if (mood.isChecked && unitIndex >= 0) {
                        // Each checked mood is selected in list order, so if several are checked
                        // the last one is selected last.
                        fragment.selectItem(unitIndex)
                    } else if (unitIndex < 0) {
                        fragment.selectItem(11)
                    }
                }
            }

            4 -> {
                fragment.refreshSaleOffBanner()
            }

            5 -> {
                ViewUtils.hideView(fragment.binding.headerItem.root)
            }

            6 -> {
                val position = p1 as Int
                // selectItem runs only inside the block passed to safeUpdateUserMood, not directly
                // after the call.
                fragment.viewModel.safeUpdateUserMood(position) {
                    fragment.selectItem(position)
                }
            }

            7 -> {
                // Index 7 casts to a non-null User, so a null result throws. Index 8 and the
                // default branch accept null.
                fragment.mainActivity?.saveUser(p1 as User)
            }

            8 -> {
                fragment.mainActivity?.saveUser(p1 as User?)
            }

            else -> {
                fragment.mainActivity?.saveUser(p1 as User?)
            }
        }
    }

}
