/*
 * Stand-in for Google Places' PlacePicker (play-services-places). The picker screen lives in the
 * Play services app; here its Intent carries the bounds to pick around (extra "bounds": south,
 * west, north, east), and its result is read from the extras id, name, address, phone, lat, lng.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    public static Place getPlace(Context context, Intent data) {
        // Reads plain extras, so a missing lat or lng becomes 0 and a missing string null; Places
        // instead unpacks its own result from the Intent.
        return new Place(data.getStringExtra("id"), data.getStringExtra("name"), data.getStringExtra("address"),
                data.getStringExtra("phone"), new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0)));
    }

    public static String getAttributions(Intent data) {
        return data.getStringExtra("attributions");
    }

    public static class IntentBuilder {

        private LatLngBounds bounds;

        public IntentBuilder setLatLngBounds(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        /**
         * Declares both exceptions but never throws them; Places throws them when Play services is
         * missing or needs repair.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            if (bounds != null) {
                intent.putExtra("bounds", new double[]{bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude});
            }
            return intent;
        }
    }
}
