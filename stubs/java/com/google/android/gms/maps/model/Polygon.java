/* Stand-in for Google Maps' Polygon (play-services-maps): its corners on the stand-in map. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private final List<Polygon> map;
    private final List<LatLng> points;

    public Polygon(List<Polygon> map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}
