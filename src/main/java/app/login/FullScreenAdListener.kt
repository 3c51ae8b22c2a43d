/*
 * Handles a full-screen ad being dismissed or failing to show. Each event first calls the base
 * handler, then logs one fixed string through AdLogger, chosen by adKind.
 */
package app.login

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import ads.AdLogger

class FullScreenAdListener(private val adKind: Int) : FullScreenContentCallback() {
    
    override fun onAdDismissedFullScreenContent() {
        // Kind 0 picks the first string; every other value, negatives included, picks the second.
        when (adKind) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                AdLogger.logEvent("YOUR_AD_UNIT_ID_1")
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                AdLogger.logEvent("YOUR_AD_UNIT_ID_2")
            }
        }
    }
    
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (adKind) {
            0 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                AdLogger.logEvent("YOUR_AD_UNIT_ID_1")
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                AdLogger.logEvent("YOUR_AD_UNIT_ID_2")
            }
        }
        
    }
    
}
