// Stands in for: com.google.android.gms.maps (play-services-maps; the map renders through Google Play services).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

/** The map's fragment: a plain view whose taps go to the map, and the map handed out when asked. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        // Each lift is a tap; drags never pan or zoom the camera, unlike the real map.
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                map.tap(event.getX(), event.getY(), v.getWidth(), v.getHeight());
                v.performClick();
            }
            return true;
        });
        return view;
    }

    /** The map is handed to the callback on the main thread, after the current work. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
