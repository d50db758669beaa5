/* Stand-in for Google Places' Place (play-services-places). */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final String id;
    private final CharSequence name;
    private final CharSequence address;
    private final CharSequence phoneNumber;
    private final LatLng latLng;

    /**
     * A concrete class built from five values, whereas Places' Place is an interface with many
     * more getters.
     */
    public Place(String id, CharSequence name, CharSequence address, CharSequence phoneNumber, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public CharSequence getPhoneNumber() {
        return phoneNumber;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
