/*
 * Handles a rewarded interstitial load. A failure clears the activity's ad and reward flag. A
 * success stores the ad, tags it for server-side verification with the current user's id, and
 * immediately opens a daily reward dialog. The dialog's claim button dismisses it and shows the
 * stored ad, and its close button only dismisses it.
 */
package app.main.listeners

import android.app.AlertDialog
import android.view.View
import app.session.CurrentUserHolder
import app.util.setSafeClickListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity

class DailyRewardAdCallback(val activity: MainActivity) : RewardedInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.rewardedAd = null
        activity.isRewardShown = false
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        activity.isRewardShown = false
        activity.rewardedAd = ad
        // With no signed-in user, the verification id falls back to an empty string.
        val ssv = ServerSideVerificationOptions.Builder().setUserId(CurrentUserHolder.getCurrentUser()?.uid ?: "").build()
        activity.rewardedAd?.setServerSideVerificationOptions(ssv)
        activity.rewardedAd?.fullScreenContentCallback = InterstitialAdCallback(activity, 1)
        val x = activity.layoutInflater.inflate(R.layout.dialog_daily_reward, null, false)
        val textClaim = x.findViewById<View>(R.id.text_claim)
        val ivClose = x.findViewById<View>(R.id.iv_close)
        val dialogBuilder = AlertDialog.Builder(activity, R.style.TransparentDialogTheme)
        dialogBuilder.setView(x)
        val dialog = dialogBuilder.create()
        // Back presses and outside taps cannot dismiss the dialog, so the claim and close buttons
        // are the only ways out.
        dialog.setCancelable(false)
        dialog.show()
        textClaim.setOnClickListener {
            dialog.dismiss()
            activity.rewardedAd?.show(activity) {

            }
        }
        ivClose.setSafeClickListener {
            dialog.dismiss()

        }
    }
}
