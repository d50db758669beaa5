/*
 * A saved measure holding an id, a name and its map points. compareTo orders higher ids first, so
 * sorting puts the newest saved measures at the front of a list.
 */
package com.easy.find.nearby.place.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A saved measure: its id, name and points. Sorted newest first (higher id first).
 */
public class Measure implements Comparable<Measure> {

    private int id;
    private String name;
    private ArrayList<LatLng> points;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    /**
     * The setter is named setLatLngs, not setPoints; it keeps the caller's list itself, so later
     * changes to that list show up in the measure.
     */
    public void setLatLngs(ArrayList<LatLng> points) {
        this.points = points;
    }

    @Override
    public int compareTo(Measure other) {
        // Arguments are swapped to reverse the natural order: ids 1, 3, 2 sort as 3, 2, 1.
        // Integer.compare avoids the overflow that subtracting ids could cause.
        return Integer.compare(other.id, id);
    }
}
