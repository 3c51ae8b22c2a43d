package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Context and request go unused here; the real SDK fetches an ad with them.
        deliver(callback, new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        showBlank(activity, null);
    }
}
