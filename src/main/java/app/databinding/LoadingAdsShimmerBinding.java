package app.databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import me.melsavex.app.R;

public abstract class LoadingAdsShimmerBinding extends androidx.databinding.e_2 {

    /**
     * Root view of the loading placeholder; subclasses pass slot 0 here.
     */
    public final ShimmerFrameLayout shimmerView;
    public LoadingAdsShimmerBinding(View root, ShimmerFrameLayout shimmerView) {
        super(0, root, null);
        this.shimmerView = shimmerView;
    }
    /**
     * Inflates the fixed small native-ad loading layout for the given root.
     */
    public static LoadingAdsShimmerBinding inflate(View root) {
        return (LoadingAdsShimmerBinding) androidx.databinding.b_2.a
                .b(root, R.layout.layout_loading_ads_native_smail);
    }
}
