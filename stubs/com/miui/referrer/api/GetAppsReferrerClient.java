package com.miui.referrer.api;

import android.content.Context;

/* Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer, not served here), which the served AppsFlyer SDK links to. There is no GetApps store here: a connection reports the feature as not supported. */
public class GetAppsReferrerClient {
    /** Response code: this device has no GetApps referrer service. */
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public static final Companion Companion = new Companion();

    private boolean ready;

    public void startConnection(GetAppsReferrerStateListener listener) {
        ready = false;
        listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    public boolean isReady() { return ready; }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("GetApps referrer service not connected");
    }

    public void endConnection() { ready = false; }

    public static final class Builder {
        private final Context context;

        Builder(Context context) { this.context = context; }

        public GetAppsReferrerClient build() { return new GetAppsReferrerClient(); }
    }

    public static final class Companion {
        public Builder newBuilder(Context context) { return new Builder(context); }
    }
}
