// Stands in for: com.google.android.gms.location.LocationServices (play-services-location; fused location needs Google Play services).
package com.google.android.gms.location;

import android.content.Context;

/** Entry point to the location clients, which here work on Android's LocationManager. */
public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
