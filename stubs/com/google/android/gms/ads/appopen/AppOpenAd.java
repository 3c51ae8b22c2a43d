package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Context and request go unused here; the real SDK fetches an ad with them.
        deliver(callback, new AppOpenAd(adUnitId));
    }

    public void show(Activity activity) {
        showBlank(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback<AppOpenAd> {}
}
