/*
 * When a full-screen app-open ad is dismissed or fails to show, clears the manager's ad and
 * showing flag, then loads another only if adConfig.canRequestAds() allows it.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenContentCallback(
    val manager: AppOpenAdManager,
    val activity: Activity,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Clearing ad before calling loadAd matters, because loadAd returns early while an ad is
        // still held.
        manager.ad = null
        manager.showing = false
        if (manager.adConfig.canRequestAds()) {
            manager.loadAd(activity)
        }
    }

    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
        manager.ad = null
        manager.showing = false
        if (manager.adConfig.canRequestAds()) {
            manager.loadAd(activity)
        }
    }

    override fun onAdShowedFullScreenContent() = Unit
}
