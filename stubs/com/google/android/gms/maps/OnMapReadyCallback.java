// Stands in for: com.google.android.gms.maps (play-services-maps; the map renders through Google Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
