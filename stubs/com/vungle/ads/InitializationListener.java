package com.vungle.ads;

/* Stand-in for the Vungle (Liftoff) Ads SDK (com.vungle:vungle-ads, not served here): only the members the app calls; it initialises at once and serves no ads. */
public interface InitializationListener {
    void onSuccess();
    void onError(VungleError error);
}
