/*
 * Holds the app-open ad state that the load and content callbacks read and write: the held ad plus
 * the loading and showing flags. loadAd starts a request, and its callback stores the ad and shows
 * it at once.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import consent.ConsentManager
import me.melsavex.app.MainApplication
import me.melsavex.app.R

class AppOpenAdManager(val application: MainApplication) {

    val adConfig = ConsentManager.lock.getInstance(application.applicationContext)
    var ad: AppOpenAd? = null
    var loading = false
    var showing = false

    fun loadAd(activity: Activity) {
        // Does nothing while a request is in flight or an ad is still held, so the callbacks must
        // set ad to null before another load can start.
        if (loading || ad != null) return

        loading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            /* context = */ activity,
            /* adUnitId = */ application.getString(R.string.ad_open_app),
            /* adRequest = */ request,
            /* loadCallback = */ AppOpenLoadCallback(this, activity)
        )
    }
}
