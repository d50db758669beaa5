/* Stand-in for Google Play services' GooglePlayServicesUtil (play-services-base): there is no Play services app to repair here, so no dialog. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public class GooglePlayServicesUtil {

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Always null here; Play services returns a dialog for recoverable errors.
        return null;
    }
}
