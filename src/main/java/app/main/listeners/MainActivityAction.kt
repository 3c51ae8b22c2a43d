/*
 * Builds a no-argument callback on the main activity whose result depends on kind. Kinds 0, 1 and
 * 3 to 7 return a colour int and kind 8 returns the list of five tab destinations. Kinds 2 and 9,
 * and every other kind, run runAction and return Unit. Callers get Any, so each must know which
 * kind yields which type.
 */
package app.main.listeners

import app.chat.list.TabDestination
import app.explore.ExploreArgs
import app.mate.MateTab
import app.nearby.NearbyScreen
import app.profile.ProfileScreen
import app.util.colorOf
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity

class MainActivityAction(private val activity: MainActivity, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> resolveColor()
            1 -> resolveColor()
            2 -> runAction()
            3 -> resolveColor()

            4 -> resolveColor()

            5 -> resolveColor()

            6 -> resolveColor()

            7 -> resolveColor()
            // Tab order is fixed here, and MateTab gets an empty title while the others take
            // string resources.
            8 -> listOf(
                ExploreArgs(activity.getString(R.string.tab_explore)),
                NearbyScreen(activity.getString(R.string.tab_nearby), false),
                MateTab(""),
                TabDestination(activity.getString(R.string.tab_messages)),
                ProfileScreen(activity.getString(R.string.tab_profile)),

                )

            9 -> {
                runAction()
            }
            else -> {
                runAction()
            }
        }
    }

    fun runAction() {
        when (kind) {
            2 -> d_2.Z(activity)
            9 -> activity.hideDialog()
            else -> activity.hideDialog()
        }
    }

    /**
     * Kinds without an entry fall to the last colour, so kind 7 and any unmapped kind give
     * purple_pretty_0.
     */
    fun resolveColor(): Int {
        return when (kind) {
            0 -> activity.colorOf(R.color.blue_pretty_1)
            1 -> activity.colorOf(R.color.blue_pretty_0)
            3 -> activity.colorOf(R.color.black)
            4 -> activity.colorOf(R.color.coral)
            5 -> activity.colorOf(R.color.primary)
            6 -> activity.colorOf(R.color.purple_pretty_1)
            else -> activity.colorOf(R.color.purple_pretty_0)
        }
    }
}
