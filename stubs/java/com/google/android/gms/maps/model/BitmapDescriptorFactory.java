/* Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps). */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Works without map initialisation, where Google Maps throws.
 */
public class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;
    public static final float HUE_CYAN = 180.0f;

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, hue);
    }
}
