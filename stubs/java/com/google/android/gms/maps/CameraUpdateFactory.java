/* Stand-in for Google Maps' CameraUpdateFactory (play-services-maps): bounds move the camera to their centre. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Only moves the centre to the bounds, ignoring padding and keeping the zoom, whereas Maps
        // fits the whole bounds on screen.
        return new CameraUpdate(bounds.getCenter(), null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
