package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. */
public class MediationAppOpenAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public MediationAppOpenAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() { return context; }

    public Bundle getServerParameters() { return serverParameters; }
}
