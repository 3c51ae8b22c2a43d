// Stands in for: com.google.android.gms.location.LocationCallback (play-services-location).
package com.google.android.gms.location;

/** Receives the fixes and availability changes of a location request. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {}

    public void onLocationAvailability(LocationAvailability availability) {}
}
