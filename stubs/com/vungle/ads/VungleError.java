package com.vungle.ads;

/* Stand-in for the Vungle (Liftoff) Ads SDK (com.vungle:vungle-ads, not served here): only the members the app calls; it initialises at once and serves no ads. */
public class VungleError extends Exception {
    private final int code;

    public VungleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
