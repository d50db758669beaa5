/*
 * Decodes a drawable resource into a full Bitmap through BitmapFactory, with no scaling options or
 * caching of its own.
 */
package com.easy.find.nearby.place.activities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static Bitmap getBitmap(int drawableId, Resources resources) {
        return BitmapFactory.decodeResource(resources, drawableId);
    }
}
