// Stands in for: com.google.android.gms.maps (play-services-maps; the map renders through Google Play services).
package com.google.android.gms.maps.model;

import java.util.List;

/** A circle on a map; remove() takes it off. */
public final class Circle {
    private final CircleOptions options;
    private final List<Circle> owner;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getCenter() { return options.getCenter(); }

    public double getRadius() { return options.getRadius(); }

    public void remove() { owner.remove(this); }
}
