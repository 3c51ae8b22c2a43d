package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here): only the members the app calls. No consent form is needed here: an update answers "not required", after which ads may be requested. */
public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Info info;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) info = new Info();
        return info;
    }

    /** No form is required here, so the listener is told at once that there is nothing to show. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(null));
    }

    private static final class Info implements ConsentInformation {
        private volatile int status = UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The failure listener is never called and the parameters are ignored, unlike the real
            // platform, which can fail on a network error.
            MAIN.post(() -> {
                status = NOT_REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() { return status; }

        @Override
        public boolean canRequestAds() {
            return status == NOT_REQUIRED || status == OBTAINED;
        }
    }
}
