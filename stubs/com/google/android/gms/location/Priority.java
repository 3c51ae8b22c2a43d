// Stands in for: com.google.android.gms.location.Priority (play-services-location; fused location needs Google Play services).
package com.google.android.gms.location;

/** The accuracy levels a location request can ask for. */
public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_PASSIVE = 105;

    private Priority() {}
}
