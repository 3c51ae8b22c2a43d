// Stands in for: com.google.android.gms.location.SettingsClient (play-services-location; the real check needs Google Play services).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Checks the device's location settings through Android's LocationManager. */
public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) { this.context = context.getApplicationContext(); }

    /** Succeeds when a GPS or network provider is on; otherwise fails with RESOLUTION_REQUIRED. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // Ignores the request; the real client checks the settings the request asks for.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(gps, network)));
        }
        return Tasks.forException(new ApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off")));
    }
}
