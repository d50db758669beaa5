/*
 * Adds a map marker whose icon is a text bitmap rendered by IconGenerator, anchored at the given
 * fractions of the icon's width and height.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.easy.find.nearby.place.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class IconUtils {

    GoogleMap map;

    public IconUtils(GoogleMap map) {
        this.map = map;
    }

    public Bitmap copyBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }


    /**
     * Later calls overwrite earlier ones. setStyle(0) replaces the red tint with style 0's colour
     * and the dark text appearance. setBackground(null) then removes the bubble entirely, so the
     * icon is the bare label with zero padding.
     */
    public Marker createMarker(Context context, String name, LatLng latLng, Float widthMarkerAnchor, Float heightMarkerAnchor) {
        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setBubbleColor(Color.RED);
        iconFactory.setTextStyle(R.string.app_name);
        iconFactory.setStyle(0);
        iconFactory.setContentPadding(0,0,0,0);

        iconFactory.setBackground(null);
        Bitmap bitmap = iconFactory.makeBitmap(name);

        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(copyBitmap(bitmap)))
                .position(latLng)
                .anchor(widthMarkerAnchor, heightMarkerAnchor);

        return map.addMarker(markerOptions);
    }
}
