/* Stand-in for Google Maps' Polyline (play-services-maps): its points and colour on the stand-in map. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<Polyline> map;
    private final List<LatLng> points;
    private int color;

    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        // Colour is 0 when unset; Google Maps defaults to opaque black.
        this.color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void remove() {
        map.remove(this);
    }
}
