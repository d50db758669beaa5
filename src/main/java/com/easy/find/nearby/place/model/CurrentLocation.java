/*
 * Latitude and longitude in degrees, copied from a platform Location; the fields are public and
 * plain so Gson can write and read them directly.
 */
package com.easy.find.nearby.place.model;

/**
 * The person's location as BackgroundLocationService broadcasts it.
 */
public class CurrentLocation {

    public double latitude;
    public double longitude;
}
