package ads

import app.main.listeners.InterstitialAdCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment

/**
 * Interstitial load callbacks. Kind 1: the ad at the end of the registration (InputBioFragment);
 * it is shown with InterstitialAdCallback kind 2, which closes the screen once the ad is gone.
 * An ad that fails to load closes the screen at once.
 */
class ItemClickCallback(private val target: Any, private val kind: Int) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            1 -> {
                val fragment = target as InputBioFragment
                val activity = fragment.activity
                // The ad can arrive after the fragment has left its activity; it is then dropped
                // unshown and the screen is not closed.
                if (activity == null || !fragment.isAdded) return
                // Set before show, so the callback is attached by the time the ad goes full
                // screen.
                ad.fullScreenContentCallback = InterstitialAdCallback(fragment, 2)
                ad.show(activity)
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            1 -> {
                val fragment = target as InputBioFragment
                // Only an attached fragment is closed.
                if (fragment.isAdded) fragment.closeScreen()
            }
        }
    }
}
