package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);
    void onFailure(AdError error);
}
