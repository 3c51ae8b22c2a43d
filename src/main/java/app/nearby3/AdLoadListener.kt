package app.nearby3

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * An ad listener whose load-failure and load-success callbacks only call the base AdListener and
 * add no behavior.
 */
class AdLoadListener: AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
