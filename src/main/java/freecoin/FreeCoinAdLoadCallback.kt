package freecoin

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import me.melsavex.app.ui.freecoin.FreeCoinActivity

/**
 * The free-coins screen's "watch an ad" row: the loading dialog goes when the rewarded ad has
 * loaded or failed; a loaded ad is shown at once and its reward goes to the screen.
 */
class FreeCoinAdLoadCallback(private val activity: FreeCoinActivity) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        // The dialog is hidden before show, so it never stays over the ad.
        activity.hideDialog()
        // The activity is both the host and the reward listener, so it must implement
        // OnUserEarnedRewardListener.
        ad.show(activity, activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failure only hides the dialog; there is no retry or message here.
        activity.hideDialog()
    }
}
