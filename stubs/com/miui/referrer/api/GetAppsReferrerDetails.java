package com.miui.referrer.api;

/* Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer, not served here), which the served AppsFlyer SDK links to. There is no GetApps store here: a connection reports the feature as not supported. */
public class GetAppsReferrerDetails {
    public String getInstallReferrer() { return ""; }
    public String getInstallVersion() { return ""; }
    public long getInstallBeginTimestampSeconds() { return 0L; }
    public long getInstallBeginTimestampServerSeconds() { return 0L; }
    public long getReferrerClickTimestampSeconds() { return 0L; }
    public long getReferrerClickTimestampServerSeconds() { return 0L; }
}
