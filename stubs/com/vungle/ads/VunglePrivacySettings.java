package com.vungle.ads;

/* Stand-in for the Vungle (Liftoff) Ads SDK's privacy settings (com.vungle:vungle-ads, not served here): only the members the app calls; it keeps the consent the app gives. */
public final class VunglePrivacySettings {
    private static volatile Boolean gdprConsent;
    private static volatile String gdprMessageVersion;
    private static volatile Boolean ccpaOptIn;

    private VunglePrivacySettings() {}

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprConsent = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaOptIn = optIn;
    }

    public static Boolean getGDPRStatus() { return gdprConsent; }

    public static String getGDPRMessageVersion() { return gdprMessageVersion; }

    public static Boolean getCCPAStatus() { return ccpaOptIn; }
}
