/*
 * Handles the result of an app-open ad request: a loaded ad is stored on the manager and shown on
 * the given activity right away, and a failure only clears the loading flag so loadAd can run
 * again.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(
    val manager: AppOpenAdManager,
    val activity: Activity,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(p0: AppOpenAd) {
        manager.ad = p0
        manager.loading = false
        Date().time
        p0.show(activity)
    }

    override fun onAdFailedToLoad(p0: LoadAdError) {
        manager.loading = false
    }
}
