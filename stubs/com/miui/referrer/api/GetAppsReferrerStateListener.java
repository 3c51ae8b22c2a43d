package com.miui.referrer.api;

/* Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer, not served here), which the served AppsFlyer SDK links to. There is no GetApps store here: a connection reports the feature as not supported. */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
