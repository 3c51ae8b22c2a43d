package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
/** The banner view: an empty frame that the banner layouts can hold; a load reports success to its listener. */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    /**
     * Loads with no ad unit id or ad size set; the SDK requires both before loadAd.
     */
    public void loadAd(AdRequest request) {
        BlankAds.post(() -> {
            AdListener l = adListener;
            if (l != null) {
                l.onAdLoaded();
                l.onAdImpression();
            }
        });
    }

    public void destroy() {}
}
