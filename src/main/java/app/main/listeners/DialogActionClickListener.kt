/*
 * Handles a confirm-dialog click in one of three ways, fixed by the public constructor used:
 * reload configs once a boost has ended, pay with coins, or show a rewarded ad for the explore
 * screen. Each constructor packs its arguments into two untyped slots, and onClick casts them back
 * by kind, so the slot order in each constructor must match those casts.
 */
package app.main.listeners

import android.view.View
import adapter.ListItem
import app.ads.AdLogger
import app.dialog.ConfirmDialog
import app.explore.CreditType
import app.explore.ExploreFragment
import explore.ExploreItem
import app.explore.RewardEarnedListener
import com.bumptech.glide.d_2
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.main.Configs

class DialogActionClickListener private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val dialog: ConfirmDialog,
) : View.OnClickListener {
    constructor(configs: Configs, activity: MainActivity, dialog: ConfirmDialog) : this(
        kind = 0, activity, configs, dialog,
    )

    constructor(activity: MainActivity, creditCoin: CreditType, dialog: ConfirmDialog) : this(
        kind = 1, activity, creditCoin, dialog,
    )

    constructor(explore: ExploreFragment, dialog: ConfirmDialog, items: List<ExploreItem>) : this(
        kind = 2, items, explore, dialog,
    )

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val configs = second as Configs
                val activity = first as MainActivity
                configs.run {
                    // A null boost_expires_time or any status other than 0 does nothing and leaves
                    // the dialog open.
                    if (boost_expires_time?.status == 0) {
                        activity.loadConfigs()
                        dialog.dismiss()
                    }
                }
            }

            1 -> {
                val activity = first as MainActivity
                val creditCoin = second as CreditType

                if (activity.user != null) {
                    // Credits equal to the price are enough: credits 100 with amount 100 pays,
                    // while 99 falls through to the else branch.
                    if (activity.user!!.credits >= creditCoin.amount) {
                        activity.showDialog()
                        activity.viewModel.apply {
                            // Handler kind 5 casts the result to UserMate and calls hideDialog,
                            // and action kind 9 calls hideDialog on completion.
                            payByCoin(
                                callback = MainActivityConfigHandler(activity, 5),
                                onComplete = MainActivityAction(activity, 9),
                            )
                        }
                    } else {
                        d_2.b0(activity)
                    }
                }
                dialog.dismiss()
            }

            else -> {
                val explore = second as ExploreFragment
                val items = first as List<ExploreItem>

                val ad = AdLogger.getRewardedAd(explore.adPlacement)
                // When getRewardedAd returns null, nothing is shown but the dialog still closes.
                if (ad != null) {
                    ad.fullScreenContentCallback = app.explore.ExploreAdCallback(explore, items)
                    ad.show(explore.requireActivity(), RewardEarnedListener(explore, items as MutableList<ListItem>))
                }
                dialog.dismiss()
            }
        }
    }
}
