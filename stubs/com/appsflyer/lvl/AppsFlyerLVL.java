package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's optional LVL module (com.appsflyer:lvl, Google Play licence
 * verification; not served here). The AppsFlyer SDK links to it and calls checkLicense; there is
 * no Play licensing service here, so every check reports a failure to the listener.
 */
public final class AppsFlyerLVL {
    private AppsFlyerLVL() {}

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Google Play licensing service not available"));
    }
}
