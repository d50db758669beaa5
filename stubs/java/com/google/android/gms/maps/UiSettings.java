/* Stand-in for Google Maps' UiSettings (play-services-maps): the stand-in map has no gestures or controls to set. */
package com.google.android.gms.maps;

public class UiSettings {

    /**
     * Every setter here is ignored.
     */
    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
