/* Stand-in for Google Maps' PolylineOptions (play-services-maps). */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Width, clickability and geodesic are dropped; Google Maps keeps them.
 */
public class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    int color;

    public PolylineOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}
