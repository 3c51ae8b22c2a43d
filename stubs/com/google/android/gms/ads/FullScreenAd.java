package com.google.android.gms.ads;

import android.app.Activity;
import com.google.android.gms.ads.rewarded.RewardItem;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    /**
     * A blank ad: it is shown and closed at once. An ad is shown only once; a second show fails,
     * as in the SDK. A rewarded ad grants its reward before it closes.
     */
    protected void showBlank(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final boolean again = shown;
        shown = true;
        BlankAds.post(() -> {
            FullScreenContentCallback cb = fullScreenContentCallback;
            if (again) {
                if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            // Every first show grants a fixed reward of 1 "reward" at once; the SDK's reward comes
            // from the ad unit's settings and only once the user earns it.
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }

    /** Delivers a freshly loaded blank ad to the load callback on the main thread. */
    protected static <T> void deliver(AdLoadCallback<T> callback, T ad) {
        if (callback != null) BlankAds.post(() -> callback.onAdLoaded(ad));
    }
}
