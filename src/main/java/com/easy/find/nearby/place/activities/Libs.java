/*
 * Reads and writes string and int settings in one private SharedPreferences file named "Libs",
 * which is looked up anew on every call, so no instance or state is held.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and saved measures, kept in one SharedPreferences file.
 */
public class Libs {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("Libs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key never stored reads as an empty string here and as 0 in getInt.
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background but updates memory at once, so a read right
        // after sees the new value, as NearbyTest needs when it stores PLACES_URL before
        // launching.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String readData(Context context, String key) {
        return getString(context, key);
    }
}
