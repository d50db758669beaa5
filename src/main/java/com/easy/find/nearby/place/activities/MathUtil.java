/*
 * Haversine helpers where hav(x) = sin²(x/2) and arcHav inverts it for x in [0, 1]; for example,
 * lat1 = lat2 = 0 and dLng = π give havDistance 1 and arcHav(1) = π.
 */
package com.easy.find.nearby.place.activities;

/**
 * Haversine helpers on the unit sphere; all angles in radians.
 */
public class MathUtil {

    static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    static double arcHav(double x) {
        return 2 * Math.asin(Math.sqrt(x));
    }

    static double havDistance(double lat1, double lat2, double dLng) {
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }
}
