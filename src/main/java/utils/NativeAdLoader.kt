package utils

import android.app.Activity
import android.widget.FrameLayout
import app.ui.helpers.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Loads the native ad of a registration screen into [flAdsNative] (the shared loader of
 * ViewUtils; [isNative] is its small-layout flag). A missing ad unit id or flag counts as empty
 * or off.
 */
fun loadNativeAds(
    adUnitId: String?,
    adUnitIdHighFloor: String?,
    isNativeHighFloor: Boolean?,
    isNativeHigh: Boolean?,
    flAdsNative: FrameLayout,
    shimmerContainerNative: ShimmerFrameLayout,
    activity: Activity,
    isNative: Boolean
) = ViewUtils.loadNativeAd(
    adUnitId ?: "", adUnitIdHighFloor ?: "", isNativeHighFloor == true, isNativeHigh == true,
    flAdsNative, shimmerContainerNative, activity, isNative
)
