/*
 * Data-binding base for the native-ad loading placeholder, holding its ShimmerFrameLayout; bind
 * wraps an inflated view of that layout.
 */
package app.databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.melsavex.app.R;

public abstract class LoadingAdsBinding extends androidx.databinding.ViewDataBinding {
    public final ShimmerFrameLayout shimmerView;

    public LoadingAdsBinding(View view, ShimmerFrameLayout shimmerFrameLayout) {
        super(null, view, 0);
        this.shimmerView = shimmerFrameLayout;
    }

    public static LoadingAdsBinding bind(View view) {
        // Resolves through the data-binding library for R.layout.layout_loading_ads_native; the
        // cast throws ClassCastException if the result is another binding type.
        return (LoadingAdsBinding) bind(null, view, R.layout.layout_loading_ads_native);
    }

    /** The shimmer placeholder, under the names the registration screens read it by. */
    public ShimmerFrameLayout getShimmerContainerNative() {
        return shimmerView;
    }

    public ShimmerFrameLayout getShimmerViewContainer() {
        return shimmerView;
    }
}
