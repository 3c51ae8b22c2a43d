package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import app.events3.PreloadAdEvent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import me.melsavex.app.R

/**
 * Rewarded ads loaded ahead, one per id (the main screen keys its ad by the user's id). Each load
 * posts a [PreloadAdEvent] with its outcome on the event bus.
 */
object RewardedAds {
    private val ads = HashMap<String, RewardedAd>()
    private val loading = HashSet<String>()

    /** The loaded ad of [adId], if any. */
    fun getAd(adId: String): RewardedAd? = ads[adId]

    /** Loads a fresh ad for [adId], replacing the held one (it may have been shown). */
    fun load(context: Context, adId: String) {
        if (!loading.add(adId)) return
        RewardedAd.load(context, context.getString(R.string.ad_reward), AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                loading.remove(adId)
                ads[adId] = ad
                EventBusUtil.eventBus.post(EventDataBus(EventType.EVENT_PRELOAD_AD, PreloadAdEvent(adId, true)))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading.remove(adId)
                Log.d("RewardedAds", "load failed for $adId: ${error.message}")
                EventBusUtil.eventBus.post(EventDataBus(EventType.EVENT_PRELOAD_AD, PreloadAdEvent(adId, false)))
            }
        })
    }

    /** Shows the held ad of [adId] once; with none held, loads one for next time. */
    fun showAd(activity: Activity, adId: String) {
        val ad = ads.remove(adId)
        if (ad != null) ad.show(activity, RewardListener()) else load(activity, adId)
    }
}
