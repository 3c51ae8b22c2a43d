package ads

import android.app.Activity
import android.content.Context
import app.events2.EventDataBus
import app.events2.EventType
import app.events3.PreloadAdEvent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import org.greenrobot.eventbus.EventBus

/**
 * Rewarded interstitial ads kept ready per ad unit. Each load's outcome is posted on the event bus
 * as an EVENT_PRELOAD_AD carrying a PreloadAdEvent for that unit.
 */
object RewardedAds {
    /**
     * At most one ad per unit id. An entry goes when its ad is shown or when a reload of that unit
     * fails.
     */
    private val ready = HashMap<String, RewardedInterstitialAd>()

    /** The loaded, not yet shown ad of [adUnitId], if any. */
    fun getAd(adUnitId: String): RewardedInterstitialAd? = ready[adUnitId]

    /** Loads an ad for [adUnitId]; it replaces any ad already kept for that unit. */
    fun load(context: Context, adUnitId: String) {
        RewardedInterstitialAd.load(
            context,
            adUnitId,
            AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    ready[adUnitId] = ad
                    EventBus.getDefault().post(EventDataBus(EventType.EVENT_PRELOAD_AD, PreloadAdEvent(adUnitId, true)))
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // A failed reload also drops any older ad of the unit, so getAd returns null
                    // after a failure event.
                    ready.remove(adUnitId)
                    EventBus.getDefault().post(EventDataBus(EventType.EVENT_PRELOAD_AD, PreloadAdEvent(adUnitId, false)))
                }
            },
        )
    }

    /** Shows the kept ad of [adUnitId] once; without one, a load starts instead. */
    fun showAd(activity: Activity, adUnitId: String) {
        // Removed before showing, because an ad can be shown only once and must not be handed out
        // again.
        val ad = ready.remove(adUnitId)
        if (ad == null) {
            // Nothing is shown now. A later call finds the ad once its success event has been
            // posted.
            load(activity, adUnitId)
            return
        }
        ad.show(activity) { }
    }
}
