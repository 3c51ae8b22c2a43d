// Stands in for: com.google.android.gms.location.LocationAvailability (play-services-location).
package com.google.android.gms.location;

/** Whether location fixes can currently be had. */
public final class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) { this.available = available; }

    public boolean isLocationAvailable() { return available; }
}
