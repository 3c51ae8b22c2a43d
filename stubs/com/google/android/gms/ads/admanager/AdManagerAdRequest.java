package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

/* Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): only the members the app calls. Ads are blank: loads succeed on the main thread and call the app's callbacks. */
public class AdManagerAdRequest extends AdRequest {
    protected AdManagerAdRequest() {}

    public static class Builder extends AdRequest.Builder {
        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
