package com.google.android.ump;

/* Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here): only the members the app calls. No consent form is needed here: an update answers "not required", after which ads may be requested. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
