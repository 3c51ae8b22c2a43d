package ads

import app.main.listeners.InterstitialAdCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment

/**
 * Interstitial load callback shared by kind. Kind 1: the interstitial at the end of registration
 * (InputBioFragment); it is shown at once and the screen closes when it ends, or at once if no ad
 * could be loaded.
 */
class ItemClickCallback(val target: Any, val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            1 -> {
                val fragment = target as InputBioFragment
                ad.fullScreenContentCallback = InterstitialAdCallback(fragment, 2)
                ad.show(fragment.requireActivity())
            }
            else -> Unit
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            1 -> InputBioFragment.closeScreen(target as InputBioFragment)
            else -> Unit
        }
    }
}
