/* Stand-in for Google Play services' LocationSettingsStates (play-services-location). */
package com.google.android.gms.location;

public class LocationSettingsStates {
}
