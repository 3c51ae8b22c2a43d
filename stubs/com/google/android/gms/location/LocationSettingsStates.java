// Stands in for: com.google.android.gms.location.LocationSettingsStates (play-services-location).
package com.google.android.gms.location;

/** Which location providers the device has enabled. */
public final class LocationSettingsStates {
    private final boolean gpsUsable;
    private final boolean networkUsable;

    public LocationSettingsStates(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }

    public boolean isGpsUsable() { return gpsUsable; }

    public boolean isNetworkLocationUsable() { return networkUsable; }

    public boolean isLocationUsable() { return gpsUsable || networkUsable; }

    /**
     * Equals isLocationUsable here; the library counts present providers, even disabled.
     */
    public boolean isLocationPresent() { return gpsUsable || networkUsable; }
}
