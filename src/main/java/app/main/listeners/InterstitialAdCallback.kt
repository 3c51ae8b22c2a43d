/*
 * Reacts to full-screen ad events for three targets picked by kind. Kind 0 unblocks the main
 * activity's layout and records the ad as shown, kind 1 clears the activity's rewarded ad, and any
 * other kind closes an InputBioFragment screen. target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException when a dismiss or failure event arrives.
 */
package app.main.listeners

import app.ads.AdLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.app.ui.main.MainActivity

class InterstitialAdCallback(private val target: Any, private val kind: Int) :
    FullScreenContentCallback() {
    override fun onAdClicked() {
        when (kind) {
            0 ->{}
            1 ->{}
            else -> super.onAdClicked()
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // After a dismissal the ad is recorded and the next one preloaded, while the failure
            // handler below records it but does not preload.
            0 -> {
                val activity = target as MainActivity
                activity.animateLayoutBlock(false)
                AdLogger.recordShown(activity.getPref())
                AdLogger.preload(activity, activity.getPref())
            }

            // A Google Mobile Ads full-screen ad can be shown only once, so the used reference is
            // dropped.
            1 -> {
                (target as MainActivity).rewardedAd = null
            }

            else -> {
                super.onAdDismissedFullScreenContent()
                (target as InputBioFragment).closeScreen()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                AdLogger.recordShown(activity.getPref())
                activity.animateLayoutBlock(false)
            }

            1 -> {
                (target as MainActivity).rewardedAd = null
            }

            else -> {
                super.onAdFailedToShowFullScreenContent(p0)
                (target as InputBioFragment).closeScreen()
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 ->{}
            1 ->{}
            else ->super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {}
            1 -> {}
            else -> super.onAdShowedFullScreenContent()
        }
    }

}
