/* Stand-in for Google Maps' PolygonOptions (play-services-maps). */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stroke, fill and geodesic settings are dropped; Google Maps keeps them.
 */
public class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();

    public PolygonOptions add(LatLng... points) {
        this.points.addAll(Arrays.asList(points));
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic) {
        return this;
    }
}
