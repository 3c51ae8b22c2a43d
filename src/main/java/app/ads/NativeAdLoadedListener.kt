/*
 * Receives a loaded native ad, stores it on the NativeAdLoader that requested it, and shows it in
 * the given frame. It drops the ad if the activity is going away. Otherwise it destroys the ad it
 * replaces, inflates one of two layouts, binds each asset through NativeAdLoader.bindAdAsset and
 * swaps the frame's content for the new view. The shimmer that loadAd started is stopped only on
 * this path.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import me.melsavex.app.R

class NativeAdLoadedListener(
    private val owner: NativeAdLoader,
    private val activity: Activity,
    private val frameLayout: FrameLayout,
    private val useMediumLayout: Boolean,
    private val shimmerContainer: ShimmerFrameLayout
) : NativeAd.OnNativeAdLoadedListener {

    private val STOP_SHIMMER_WHEN_ADS_LOADED = true

    override fun onNativeAdLoaded(loadedNativeAd: NativeAd) {
        // An ad that arrives while the activity is finishing, destroyed or being recreated is
        // destroyed at once, so it is neither shown nor kept on the loader.
        if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
            loadedNativeAd.destroy()
            return
        }
        // You must call destroy on old ads when you are done with them.
        owner.nativeAd?.destroy()
        owner.nativeAd = loadedNativeAd

        // The layout is inflated without a parent, so the layout params set further down decide
        // its size inside the frame.
        val adView = (if (useMediumLayout) activity.layoutInflater
            .inflate(R.layout.layout_native_medium, null) else activity.layoutInflater
            .inflate(R.layout.layout_native_medium_smail, null)) as NativeAdView

        owner.nativeAd?.run {
            adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            // From the NativeAd, retrieve all the assets (in the form of objects) you need
            // to show in the AdView.
            NativeAdLoader.bindAdAsset(View.INVISIBLE, adView.headlineView, headline)
            NativeAdLoader.bindAdAsset(View.INVISIBLE, adView.bodyView, body)
            NativeAdLoader.bindAdAsset(View.INVISIBLE, adView.callToActionView, callToAction)
            // Only the icon uses GONE, so a missing icon gives up its space; other missing assets
            // stay INVISIBLE and keep theirs.
            NativeAdLoader.bindAdAsset(View.GONE, adView.iconView, icon)
            NativeAdLoader.bindAdAsset(View.INVISIBLE, adView.priceView, price)
            NativeAdLoader.bindAdAsset(View.INVISIBLE, adView.storeView, store)
            // starRating is converted to Float because bindAdAsset casts the data to Float for a
            // RatingBar.
            NativeAdLoader.bindAdAsset(View.INVISIBLE, adView.starRatingView, starRating?.toFloat())
            NativeAdLoader.bindAdAsset(View.INVISIBLE, adView.advertiserView, advertiser)

            // The ad is registered with the view only after all asset views have been assigned and
            // filled.
            adView.setNativeAd(this)
        }

        adView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        frameLayout.removeAllViews()
        frameLayout.addView(adView)

        if (STOP_SHIMMER_WHEN_ADS_LOADED) {
            shimmerContainer.stopShimmer()
        }
    }
}
