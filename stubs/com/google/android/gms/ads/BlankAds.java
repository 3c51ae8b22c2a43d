package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
final class BlankAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BlankAds() {}

    /** Runs the callback later on the main thread, as the SDK delivers its results. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
