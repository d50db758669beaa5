/*
 * Static helpers for map coordinates: the great-circle distance in meters between two points on a
 * sphere of radius 6371000 m, a square of bounds around a point, and the plain average of marker
 * positions.
 */
package com.easy.find.nearby.place.activities;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class MapsCommon {
	private static double toRadians(double degrees) {
		return degrees * Math.PI / 180;
	}
	/**
	 * Arguments come longitude first, then latitude, unlike the LatLng order.
	 */
	private static double haversineDistance(double lon0,double lat0,double lon1, double lat1) {
		double R = 6371000;
		double dLon = toRadians(lon1 - lon0);

		double dLat = toRadians(lat1-lat0);
		 double a = (Math.sin(dLat/2) * Math.sin(dLat/2)) +
		         Math.cos(toRadians(lat0)) * Math.cos(toRadians(lat1)) *
		         Math.sin(dLon/2) * Math.sin(dLon/2);
		 // a is the haversine of the central angle and c is that angle in radians, so R * c is the
		 // arc length in meters.
		 double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
		 return R * c;
	}

	public static double distance(LatLng st,LatLng en){
		return haversineDistance(st.longitude,st.latitude,en.longitude,en.latitude);
	}

	/**
	 * Offsetting d·√2 at headings 225 and 45 reaches the corners of a square whose half-side is d:
	 * for d = 100, each corner is about 141.4 m away, about 100 m south and west or north and east
	 * of the center.
	 */
	public static LatLngBounds boundsAround(double d, LatLng latLng) {
		LatLng southwest = SphericalUtil.
				computeOffset(latLng, d*Math.sqrt(2.0), 225.0d);
		LatLng northeast = SphericalUtil.
				computeOffset(latLng, d*Math.sqrt(2.0), 45.0d);
		return new LatLngBounds(southwest, northeast);
	}

	public static double[] centroid(List<Marker> markers){
		// res[0] holds the mean latitude and res[1] the mean longitude, in degrees; an empty list
		// gives NaN, because 0.0 / 0 is NaN.
		double[] res = new double[2];
		res[0] = 0;
		res[1] = 0;
		for (int i=0;i<markers.size();i++){
			res[0] = res[0] + markers.get(i).getPosition().latitude;
			res[1] = res[1] + markers.get(i).getPosition().longitude;
		}
		res[0] = res[0]/markers.size();
		res[1] = res[1]/markers.size();

		return res;
	}
}
