package com.google.android.ump;

/* Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform, not served here): only the members the app calls. No consent form is needed here: an update answers "not required", after which ads may be requested. */
public class ConsentRequestParameters {
    private final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(ConsentDebugSettings debugSettings) { this.debugSettings = debugSettings; }

    public ConsentDebugSettings getConsentDebugSettings() { return debugSettings; }

    public static class Builder {
        private ConsentDebugSettings debugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { this.debugSettings = settings; return this; }

        public ConsentRequestParameters build() { return new ConsentRequestParameters(debugSettings); }
    }
}
