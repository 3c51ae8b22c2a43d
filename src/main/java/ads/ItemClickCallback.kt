package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment

/**
 * Interstitial load callbacks. Kind 1: the ad at the end of the registration (InputBioFragment);
 * the screen closes once the ad is dismissed, or at once when it fails to load or show.
 */
class ItemClickCallback(private val target: Any, private val kind: Int) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            1 -> {
                val fragment = target as InputBioFragment
                val activity = fragment.activity
                if (activity == null || !fragment.isAdded) return
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        InputBioFragment.closeScreen(fragment)
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        InputBioFragment.closeScreen(fragment)
                    }
                }
                ad.show(activity)
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            1 -> {
                val fragment = target as InputBioFragment
                if (fragment.isAdded) InputBioFragment.closeScreen(fragment)
            }
        }
    }
}
