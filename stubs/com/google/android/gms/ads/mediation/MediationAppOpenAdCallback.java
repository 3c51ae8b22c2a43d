package com.google.android.gms.ads.mediation;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. */
public interface MediationAppOpenAdCallback {
    void onAdOpened();
    void onAdClosed();
}
