// Stands in for: com.google.android.gms.location.LocationSettingsResponse (play-services-location).
package com.google.android.gms.location;

/** The answer of a settings check: the providers' states. */
public class LocationSettingsResponse {
    private final LocationSettingsStates states;

    public LocationSettingsResponse(LocationSettingsStates states) { this.states = states; }

    public LocationSettingsStates getLocationSettingsStates() { return states; }
}
