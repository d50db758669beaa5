/* Stand-in for Google AdMob's MobileAds (play-services-ads): no ad service here. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, unlike AdMob's SDK start-up.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
