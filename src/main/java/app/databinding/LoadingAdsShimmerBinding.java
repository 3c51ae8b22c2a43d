/*
 * Data binding for the small native-ad loading layout, holding only its shimmer view; both static
 * factories bind an existing view against that layout id and cast the result to this type.
 */
package app.databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.melsavex.app.R;

public abstract class LoadingAdsShimmerBinding extends androidx.databinding.ViewDataBinding {

    public final ShimmerFrameLayout shimmerView;
    public LoadingAdsShimmerBinding(View root, ShimmerFrameLayout shimmerView) {
        super(null, root, 0);
        this.shimmerView = shimmerView;
    }
    /**
     * Binds the given view without inflating anything, exactly as bind does.
     */
    public static LoadingAdsShimmerBinding inflate(View root) {
        return (LoadingAdsShimmerBinding) bind(null, root, R.layout.layout_loading_ads_native_smail);
    }

    /**
     * Binds an already inflated view, which must come from the small native-ad loading layout.
     */
    public static LoadingAdsShimmerBinding bind(View view) {
        return (LoadingAdsShimmerBinding) bind(null, view, R.layout.layout_loading_ads_native_smail);
    }
}
