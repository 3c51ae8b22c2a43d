// Stands in for: com.google.android.gms.maps (play-services-maps; the map renders through Google Play services).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map without tiles: it keeps its camera, markers and circles, and turns a tap on its view into
 * the point under it (Web Mercator, 256 px tiles).
 */
public final class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f);
    private OnMapClickListener clickListener;

    GoogleMap() {}

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    /** The camera ends at the update's position at once (there is nothing to animate). */
    public void animateCamera(CameraUpdate update) { cameraPosition = update.position; }

    public void moveCamera(CameraUpdate update) { cameraPosition = update.position; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public List<Marker> getMarkers() { return Collections.unmodifiableList(new ArrayList<>(markers)); }

    public List<Circle> getCircles() { return Collections.unmodifiableList(new ArrayList<>(circles)); }

    /** Nothing is downloaded, so the map counts as loaded on the next turn of the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    /** A tap at (x, y) px on a view of the given size: the point under it goes to the click listener. */
    void tap(float x, float y, int width, int height) {
        if (clickListener == null) return;
        double worldSize = 256.0 * Math.pow(2.0, cameraPosition.zoom);
        double centerX = (cameraPosition.target.longitude + 180.0) / 360.0 * worldSize;
        double sinLat = Math.sin(Math.toRadians(cameraPosition.target.latitude));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        double px = centerX + (x - width / 2.0);
        double py = centerY + (y - height / 2.0);
        double lng = px / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * py / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        clickListener.onMapClick(new LatLng(lat, lng));
    }
}
