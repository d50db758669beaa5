/* Stand-in for Google Maps' Marker (play-services-maps): what a marker on the stand-in map holds. */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Unlike the Google Maps Marker, this one draws nothing: its getters return the MarkerOptions it
 * was built with, and remove only drops it from the list.
 */
public class Marker {

    private final List<Marker> map;
    private final MarkerOptions options;
    private Object tag;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        map.remove(this);
    }
}
