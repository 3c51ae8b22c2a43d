/*
 * Runs the given callback whenever an ad fails to load, ignoring the error details.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdFailureListener (
    private val onFailure: () -> Unit
) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        onFailure.invoke()
    }
}
