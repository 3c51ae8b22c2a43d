package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for the Vungle (Liftoff) Ads SDK (com.vungle:vungle-ads, not served here): only the members the app calls; it initialises at once and serves no ads. */
public final class VungleAds {
    private static volatile boolean initialized;

    private VungleAds() {}

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onError(new VungleError(6, "App id is empty"));
            } else {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitialized() { return initialized; }
}
