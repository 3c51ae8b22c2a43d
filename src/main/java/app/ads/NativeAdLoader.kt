/*
 * Starts a native ad request for an activity and remembers the last ad shown. loadAd starts the
 * shimmer, makes the frame visible and sends a request. On success the request goes to
 * NativeAdLoadedListener, which fills the frame and replaces nativeAd. On failure it goes to the
 * caller's callback. bindAdAsset is the shared helper that fills or hides one asset view.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class NativeAdLoader {
    /**
     * Set by NativeAdLoadedListener, which destroys the ad held here before storing a newer one.
     */
    var nativeAd: NativeAd? = null

    fun loadAd(
        activity: Activity,
        adUnitID: String,
        useMediumLayout: Boolean,
        shimmerContainer: ShimmerFrameLayout,
        frameLayout: FrameLayout,
        handleAdFailure: () -> Unit
    ) {
        shimmerContainer.startShimmer()
        frameLayout.visibility = View.VISIBLE

        val builder = AdLoader.Builder(activity, adUnitID)

        builder.forNativeAd(
            NativeAdLoadedListener(
                owner = this,
                activity = activity,
                frameLayout = frameLayout,
                useMediumLayout = useMediumLayout,
                shimmerContainer = shimmerContainer
            )
        )
        // Options to pass to your ad loader.
        builder.withNativeAdOptions(
            NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .setVideoOptions(
                    VideoOptions.Builder()
                        .setStartMuted(true).build()
                )
                .build()
        )
        builder.withAdListener(AdFailureListener(handleAdFailure))
        val adLoader = builder.build()

        // The request runs asynchronously, so loadAd returns before either listener is called.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    companion object {

        /**
         * Null data applies the given hidden visibility. Otherwise the view becomes visible and is
         * filled according to its type. A view of any other type is made visible but left
         * unchanged, and a null view is ignored.
         */
        fun bindAdAsset(visibility: Int, view: View?, data: Any?) {
            if (data == null) {
                view?.visibility = visibility
            } else {
                view?.visibility = View.VISIBLE
                when (view) {
                    is TextView -> view.text = data.toString()
                    is AppCompatButton -> view.text = data.toString()
                    is AppCompatImageView -> {
                        if (data is NativeAd.Image) {
                            view.setImageDrawable(data.drawable)
                        } else {
                            view.setImageDrawable(null)
                        }
                    }
                    is RatingBar -> view.rating = data as Float
                }
            }
        }
    }
}
