/* Stand-in for Google Play services' ConnectionResult (play-services-base); only works through the Play services app. */
package com.google.android.gms.common;

/**
 * Empty here; Play services' class carries an error code and a resolution.
 */
public class ConnectionResult {
}
