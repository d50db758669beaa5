/*
 * Reports whether ConnectivityManager has active network info, and with no Context given it
 * reports true without checking.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context... c) {
        if (c.length == 0) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) c[0]
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // Any non-null active network info counts as available; its connected state is not
        // checked.
        if (activeNetworkInfo != null) {
            return true;
        }
        return false;
    }
}
