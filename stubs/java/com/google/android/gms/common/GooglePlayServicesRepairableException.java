/* Stand-in for Google Play services' GooglePlayServicesRepairableException (play-services-base). */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    private final int connectionStatusCode;

    /**
     * Only the code is kept here; Play services' exception also carries a message and a repair
     * Intent.
     */
    public GooglePlayServicesRepairableException(int connectionStatusCode) {
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
