package app.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.ads.manager.AdLoadCallback
import me.melsavex.app.R

/**
 * The app's full-screen ad cache: one interstitial for the app and one rewarded ad per placement,
 * loaded ahead and handed out once (an ad can be shown only once). Also holds the native-ad slot
 * loader and logs ad events.
 */
object AdLogger {
    private const val TAG = "AdLogger"

    /** Preference key of the time the last interstitial was shown. */
    const val KEY_LAST_SHOWN = "interstitial_last_shown_time"

    /**
     * Application context, set by any load or show. logEvent and getInterstitialAd load nothing
     * until one of those has run.
     */
    private var appContext: Context? = null
    private var interstitial: InterstitialAd? = null
    /**
     * Stops a second interstitial load while one runs. Both load callbacks clear it, on success
     * and on failure.
     */
    private var interstitialLoading = false
    private val rewarded = HashMap<String, RewardedAd>()
    /**
     * Placements with a load in flight. A false from add means one is already running.
     */
    private val rewardedLoading = HashSet<String>()

    /** Loads native ads into the screens' ad slots (see ViewUtils.loadNativeAd). */
    val nativeAdLoader = NativeSlotLoader()

    /** Logs that the full-screen ad of [adUnitId] is done, and loads the next interstitial. */
    fun logEvent(adUnitId: String) {
        Log.d(TAG, "ad closed: $adUnitId")
        // With no context stored yet, the next interstitial is not loaded.
        appContext?.let { loadInterstitial(it, adUnitId) }
    }

    /** The loaded interstitial, handed out once; when none is ready, a load starts for next time. */
    fun getInterstitialAd(adUnitId: String): InterstitialAd? {
        val ad = interstitial
        // Cleared before returning, so the same ad is never handed out twice.
        interstitial = null
        if (ad == null) appContext?.let { loadInterstitial(it, adUnitId) }
        return ad
    }

    /** Loads an interstitial unless one is held or loading. */
    fun preload(context: Context, pref: SharedPreferences?) {
        loadInterstitial(context, context.getString(R.string.ad_interstitial))
    }

    /** Remembers when an interstitial was last shown. */
    fun recordShown(pref: SharedPreferences?) {
        // apply writes in the background. The time is in epoch milliseconds.
        pref?.edit()?.putLong(KEY_LAST_SHOWN, System.currentTimeMillis())?.apply()
    }

    /** Shows the held interstitial, or loads one for [adUnitId] to show once it arrives. */
    fun showInterstitialAd(activity: Activity, adUnitId: String) {
        appContext = activity.applicationContext
        val ad = interstitial
        if (ad != null) {
            // Cleared before show, because a shown ad cannot be shown again.
            interstitial = null
            ad.show(activity)
            return
        }
        // If a load is already running from either path, this call shows nothing. The loaded ad is
        // kept or shown by that load.
        if (interstitialLoading) return
        interstitialLoading = true
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialLoading = false
                // If the activity is finishing or destroyed when the ad arrives, the ad is held
                // for the next request instead.
                if (!activity.isFinishing && !activity.isDestroyed) ad.show(activity) else interstitial = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialLoading = false
                Log.d(TAG, "interstitial failed: ${error.message}")
            }
        })
    }

    /** The rewarded ad loaded for [placement], if one is ready (it stays held). */
    fun getReadyAd(placement: String): RewardedAd? = rewarded[placement]

    /** The rewarded ad held for [placement], or null when none is held. */
    fun getCachedAd(placement: String): RewardedAd? = rewarded[placement]

    /** The rewarded ad for [placement], handed out once to be shown. */
    fun getRewardedAd(placement: String): RewardedAd? = rewarded.remove(placement)

    /** Loads a rewarded ad for [placement] unless one is held or loading. */
    fun loadAd(context: Context, placement: String) {
        appContext = context.applicationContext
        // A held ad or a load already running for the placement means nothing new is loaded.
        if (rewarded.containsKey(placement) || !rewardedLoading.add(placement)) return
        // Every placement loads the same rewarded unit. The placement only names its entry in the
        // cache.
        RewardedAd.load(context, context.getString(R.string.ad_reward), AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedLoading.remove(placement)
                rewarded[placement] = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                rewardedLoading.remove(placement)
                Log.d(TAG, "rewarded $placement failed: ${error.message}")
            }
        })
    }

    private fun loadInterstitial(context: Context, adUnitId: String) {
        appContext = context.applicationContext
        if (interstitial != null || interstitialLoading) return
        interstitialLoading = true
        // An empty unit id falls back to the app's interstitial unit.
        InterstitialAd.load(context, adUnitId.ifEmpty { context.getString(R.string.ad_interstitial) }, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialLoading = false
                    // Only held here. A later getInterstitialAd or showInterstitialAd shows it.
                    interstitial = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialLoading = false
                    Log.d(TAG, "interstitial failed: ${error.message}")
                }
            })
    }

    /** Loads a native ad into a slot and reports the outcome to the slot's [AdLoadCallback]. */
    class NativeSlotLoader {
        private val loader = NativeAdLoader()

        fun loadAd(
            activity: Activity,
            adId: String,
            isSmallNative: Boolean,
            shimmerLayoutNative: ShimmerFrameLayout,
            frOrVsNative: FrameLayout,
            adCallback: AdLoadCallback,
        ) {
            // The loaded ad's view is added to the slot; that is when the slot reports onLoaded.
            frOrVsNative.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is NativeAdView) {
                        // Removed once the ad view is in, so later child changes do not report
                        // onLoaded again.
                        frOrVsNative.setOnHierarchyChangeListener(null)
                        adCallback.onLoaded()
                    }
                }

                override fun onChildViewRemoved(parent: View?, child: View?) = Unit
            })
            loader.loadAd(activity, adId, !isSmallNative, shimmerLayoutNative, frOrVsNative) {
                // The listener is dropped first, so a failed slot reports only abstractOnFailed.
                frOrVsNative.setOnHierarchyChangeListener(null)
                adCallback.abstractOnFailed()
            }
        }
    }
}
