package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
/** A blank native ad: it has no assets, so the app's views for them take their "missing" state. */
public class NativeAd {
    private boolean destroyed;

    /**
     * Every asset is null here; the real ad gives each asset it has.
     */
    public String getHeadline() { return null; }
    public String getBody() { return null; }
    public String getCallToAction() { return null; }
    public Image getIcon() { return null; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public Double getStarRating() { return null; }
    public String getAdvertiser() { return null; }

    public void destroy() { destroyed = true; }

    public boolean isDestroyed() { return destroyed; }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
