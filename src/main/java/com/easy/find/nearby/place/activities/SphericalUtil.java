/*
 * Spherical geometry on LatLng points with an earth radius of 6371009 m. pathLength sums segment
 * angles from MathUtil and converts them to meters. polygonArea adds one term per edge, closing
 * the ring, and gives a signed area. computeOffset finds the point at a given distance and
 * heading. markersArea gathers marker positions and returns the absolute area.
 */
package com.easy.find.nearby.place.activities;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class SphericalUtil {

    private static double distanceRadians(double lat0, double lon0, double lat1, double lon1) {
        return MathUtil.arcHav(MathUtil.havDistance(lat0, lat1, lon0 - lon1));
    }

    public static double pathLength(List<LatLng> path) {
        // A path with fewer than two points has no segments and length 0.
        if (path.size()<2){
            return 0d;
        }

        LatLng one = path.get(0);
        double pathLength = 0;
        double previousLat = Math.toRadians(one.latitude);
        double previousLng = Math.toRadians(one.longitude);
        // The loop starts at the first point itself, so its first term is zero: for three points
        // the terms are 0, d(0,1) and d(1,2), and each consecutive pair is counted once.
        for (LatLng point : path) {
            double lat = Math.toRadians(point.latitude);
            double lng = Math.toRadians(point.longitude);
            pathLength = pathLength + distanceRadians(previousLat, previousLng, lat, lng);
            previousLat = lat;
            previousLng = lng;
        }
        // The sum is an angle in radians; multiplying by the radius gives meters.
        pathLength = pathLength*6371009d;
        return pathLength;
    }

    static double polygonArea(List<LatLng> path, double radius) {
        // Fewer than three points enclose no area, so 0 is returned.
        if (path.size() < 3) {
            return 0;
        }
        double total = 0;
        // prev starts at the last point, so the closing edge from last to first is included in the
        // sum.
        LatLng prev = path.get(path.size() - 1);
        // The tangent of half the colatitude is the form each area term takes.
        double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2);
        double prevLng = Math.toRadians(prev.longitude);
        for (LatLng point : path) {
            double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2);
            double lng = Math.toRadians(point.longitude);
            total = total + sphericalPolygonAreaTerm(tanLat, lng, prevTanLat, prevLng);
            prevTanLat = tanLat;
            prevLng = lng;
        }
        // The sign of the total depends on the direction the points wind in, which is why
        // markersArea takes the absolute value.
        return total * (radius * radius);
    }

    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        // The distance becomes an angle in radians. The heading is measured clockwise from north,
        // so 0 moves north and 90 moves east.
        distance /= 6371009d;
        heading = Math.toRadians(heading);

        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(
                sinDistance * cosFromLat * Math.sin(heading),
                cosDistance - sinFromLat * sinLat);
        // For example, from (0, 0) with heading 0 and distance 111195 m (π/180 of the radius), the
        // result is about (1, 0). The longitude is not wrapped into ±180.
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    private static double sphericalPolygonAreaTerm(double tanLatA, double lngA, double tanLatB, double lngB) {
        double dLng = lngA - lngB;
        double xy = tanLatA * tanLatB;
        return 2 * Math.atan2(Math.sin(dLng) * xy, 1 + Math.cos(dLng) * xy);
    }

    public static double markersArea(List<Marker> markers){
        List<LatLng> ls = new ArrayList<>();
        for (int i=0;i<markers.size();i++){
            ls.add(markers.get(i).getPosition());
        }
        return Math.abs(computeArea(ls));
    }
    public static double computeArea(List<LatLng> path) {
        return polygonArea(path, 6371009d);
    }
}
