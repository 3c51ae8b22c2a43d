/*
 * Applies results delivered to the main activity, picked by kind. Kinds 0 and 1 set the boost
 * countdown from Configs, 2 takes a loaded User, 3 a Boolean, 4 an optional Explore item, and
 * every other kind, including the coin payment's kind 5, a UserMate. The argument is cast to the
 * type its kind expects, so a wrong payload throws ClassCastException.
 */
package app.main.listeners

import androidx.appcompat.widget.AppCompatTextView
import app.ads.AdLogger
import app.explore.ExploreArgs
import app.session.CurrentUserHolder
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.main.Configs
import me.melsavex.common.model.main.Explore
import me.melsavex.common.model.main.UserMate
import me.melsavex.common.table.User
import me.melsavex.common.table.getShouldApplySaleOff
import me.melsavex.common.table.isPremium
import java.util.Calendar

class MainActivityConfigHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> applyConfigs(p1 as Configs)
            1 -> applyConfigs(p1 as Configs?)
            2 -> {
                val user = p1 as User?
                CurrentUserHolder.store.setUser(user)

                val badge = activity.binding.multiLayout.footerView as AppCompatTextView
                // A null user gives the text xnull, since the string template prints null as is.
                badge.text = "x${user?.freeChatRequest}"

                // A null user also counts as not premium here, so it gets the interstitial too.
                if (user?.isPremium() != true) {
                    AdLogger.showInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000")
                }

                // This check reads the view model's user, not the p1 user stored above.
                activity.viewModel.user.value?.let {
                    if (it.getShouldApplySaleOff() && !it.isPremium()) {
                        val saleStart = activity.viewModel.saleStart
                        val now = Calendar.getInstance().timeInMillis
                        // Inside the window, meaning before saleStart or less than 7,200,000 ms
                        // after it, the sale screen opens only if saleShown is false, while past
                        // the window it opens every time. For example, a saleStart three hours ago
                        // fails both tests, so the screen opens regardless of saleShown.
                        if (now < saleStart || now - saleStart < 2 * 60 * 60 * 1000 /*less than 2 hour*/) {
                            if (!activity.viewModel.saleShown) {
                                val intent = d_2.y(activity, null)
                                activity.startActivity(intent)
                                activity.overridePendingTransition(R.anim.slide_in_up, 0)
                            }
                        } else {
                            val intent = d_2.y(activity, null)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.slide_in_up, 0)
                        }
                    }
                }
                // A null user counts as 0 credits and logs nothing, while exactly 1000 credits
                // logs the event.
                if ((user?.credits ?: 0) >= 1000) {
                    AppsFlyerLib.getInstance().logEvent(activity, "bonus_claimed", null)
                }

            }

            3 -> run {
                val shouldOpenRemove = p1 as Boolean
                if (shouldOpenRemove) {
                    d_2.c0(activity, true, false, 4)
                }
            }
            4 -> {
                val exploreItem = p1 as Explore?
                if (exploreItem != null) {
                    d_2.Y(
                        activity,
                        ExploreArgs(
                        activity.getString(R.string.tab_explore),
                    ), exploreItem, false)
                }
            }

            else -> {
                val userMate = p1 as UserMate
                activity.hideDialog()
                // activity.user!! throws if the activity has no user when this result arrives.
                d_2.e0(
                    activity,
                    userMate.user.uid,
                    userMate.user.name,
                    userMate.user.photo,
                    activity.user!!.photo,
                    userMate.percent,
                    true,
                )
            }
        }
    }

    /**
     * Branches on kind, not on the argument: kind 0 requires non-null configs, while any other
     * kind does nothing for null.
     */
    private fun applyConfigs(configs: Configs?) {
        when (kind) {
            0 -> {
                activity.hideDialog()
                // The end is in seconds, as on the other path; a missing end gives a negative
                // timeLeft.
                activity.timeLeft = (configs!!.boost_expires_time?.end
                    ?: 1) * 1000L - System.currentTimeMillis()

                activity.cancelTimer()
                activity.startTimer()
            }

            else -> {
                configs?.run {
                    // Status 0 ends the boost, so the countdown is zeroed and the timer cancelled
                    // without being restarted.
                    if (boost_expires_time?.status == 0) {
                        activity.timeLeft = 0
                        activity.cancelTimer()
                    } else {
                        // The end value is in seconds, so an end 60 seconds after now gives a
                        // timeLeft of about 60000 ms.
                        activity.timeLeft = (boost_expires_time?.end
                            ?: 1) * 1000L - System.currentTimeMillis()
                        activity.cancelTimer()
                        activity.startTimer()
                    }
                }
            }
        }
    }
}
