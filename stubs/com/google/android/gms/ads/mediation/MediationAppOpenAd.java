package com.google.android.gms.ads.mediation;

import android.content.Context;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. */
public interface MediationAppOpenAd {
    void showAd(Context context);
}
