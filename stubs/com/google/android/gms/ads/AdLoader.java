package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
/** Loads blank native ads: each load hands a new NativeAd to the native-ad listener, then tells the AdListener. */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public boolean isLoading() { return loading; }

    /**
     * Never fails; the SDK can call onAdFailedToLoad, for example when no ad is available.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        BlankAds.post(() -> {
            loading = false;
            if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd());
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { this.nativeListener = listener; return this; }

        public Builder withAdListener(AdListener listener) { this.adListener = listener; return this; }

        public Builder withNativeAdOptions(NativeAdOptions options) { this.options = options; return this; }

        /**
         * The ad unit id and NativeAdOptions are dropped.
         */
        public AdLoader build() { return new AdLoader(nativeListener, adListener); }
    }
}
