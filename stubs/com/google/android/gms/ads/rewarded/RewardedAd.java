package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
public class RewardedAd extends FullScreenAd {
    private ServerSideVerificationOptions options;

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(callback, new RewardedAd(adUnitId));
    }

    /**
     * Only stored here; the real SDK sends them with reward callbacks.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { this.options = options; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showBlank(activity, listener);
    }
}
