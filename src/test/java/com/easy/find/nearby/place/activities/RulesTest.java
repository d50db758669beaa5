/*
 * Checks the arithmetic and parsing the app relies on: SphericalUtil lengths and areas on exact
 * shapes, MapsCommon distance, bounds and centroid, DataParser on a places JSON reply, and the
 * values Libs gives for settings that were never stored.
 */
package com.easy.find.nearby.place.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the measures and the nearby search rest on. */
public class RulesTest extends AppTest {

    /**
     * Sphere radius in metres behind the SphericalUtil expectations; the MapsCommon checks below
     * use 6371000, so the two classes are held to different radii.
     */
    static final double R = 6371009;

    /**
     * Each point becomes one marker, in argument order, on a fresh map that no screen shows.
     */
    static List<Marker> markers(LatLng... points) {
        GoogleMap map = new GoogleMap();
        List<Marker> markers = new ArrayList<>();
        for (LatLng point : points) {
            markers.add(map.addMarker(new MarkerOptions().position(point)));
        }
        return markers;
    }

    @Test
    public void sphericalLengthsAndAreasOfKnownShapes() {
        LatLng origin = new LatLng(0, 0), east = new LatLng(0, 90), pole = new LatLng(90, 0);
        assertEquals(0, SphericalUtil.pathLength(List.of(origin)), 0);
        // Equator to pole is a quarter great circle: R·π/2, about 10,007,557 m.
        assertEquals(R * Math.PI / 2, SphericalUtil.pathLength(List.of(origin, pole)), 1e-3);
        // Two quarter arcs, origin to east and then east to pole, add up to half the
        // circumference.
        assertEquals(R * Math.PI, SphericalUtil.pathLength(List.of(origin, east, pole)), 1e-3);

        // The triangle with corners at 0°,0°, 0°,90° and the pole covers one eighth of the sphere,
        // 4πR²/8.
        double octant = Math.PI * R * R / 2;
        assertEquals(octant, Math.abs(SphericalUtil.computeArea(List.of(origin, east, pole))), 1);
        // Reversing the corners flips the sign, so computeArea is signed by winding; the abs above
        // keeps the first check independent of that sign.
        assertEquals(-SphericalUtil.computeArea(List.of(origin, east, pole)),
                SphericalUtil.computeArea(List.of(pole, east, origin)), 1);
        // For the order pole, east, origin, markersArea must give the positive octant; two markers
        // enclose nothing and give exactly 0.
        assertEquals(octant, SphericalUtil.markersArea(markers(pole, east, origin)), 1);
        assertEquals(0, SphericalUtil.markersArea(markers(origin, east)), 0);
    }

    @Test
    public void mapsCommonDistanceBoundsAndCentroid() {
        // One degree of arc on a 6371000 m sphere, about 111,195 m.
        double degree = 6371000 * Math.PI / 180;
        assertEquals(degree, MapsCommon.distance(new LatLng(0, 0), new LatLng(0, 1)), 1e-6);
        assertEquals(degree, MapsCommon.distance(new LatLng(10, 5), new LatLng(11, 5)), 1e-6);
        // At 60° latitude a degree of longitude shrinks by cos 60° to half, checked to within
        // about 11 m.
        assertEquals(degree / 2, MapsCommon.distance(new LatLng(60, 0), new LatLng(60, 1)), degree * 1e-4);

        LatLng centre = new LatLng(45, 7);
        LatLngBounds bounds = MapsCommon.boundsAround(200, centre);
        // The corner lies 200 m north and 200 m east, so about 282.8 m away, while the top and
        // bottom edges are each 200 m from the centre.
        assertEquals(200 * Math.sqrt(2), MapsCommon.distance(centre, bounds.northeast), 0.1);
        assertEquals(200, MapsCommon.distance(centre, new LatLng(bounds.northeast.latitude, 7)), 0.5);
        assertEquals(200, MapsCommon.distance(centre, new LatLng(bounds.southwest.latitude, 7)), 0.5);

        // The centroid is the mean of the positions, latitude first: (1+3)/2 and (2+4)/2.
        assertArrayEquals(new double[]{2, 3}, MapsCommon.centroid(markers(new LatLng(1, 2), new LatLng(3, 4))), 1e-9);
    }

    @Test
    public void dataParserReadsEachResultAndNothingFromAFailedDownload() {
        String body = "{\"html_attributions\":[],\"results\":[{\"geometry\":{\"location\":{\"lat\":48.857,\"lng\":2.353},"
                + "\"viewport\":{}},\"name\":\"Corner Bistro\",\"reference\":\"ref-1\",\"types\":[\"restaurant\"],"
                + "\"vicinity\":\"12 Market Street\"},{\"geometry\":{\"location\":{\"lat\":-1.5,\"lng\":3}},"
                + "\"name\":\"Second\",\"reference\":\"ref-2\",\"vicinity\":\"Lane\"}],\"status\":\"OK\"}";
        List<HashMap<String, String>> places = new DataParser().parse(body);
        assertEquals(2, places.size());
        // Exactly these five keys: types, viewport and html_attributions are not copied, and the
        // second result is read even without types.
        assertEquals(Map.of("place_name", "Corner Bistro", "vicinity", "12 Market Street", "lat", "48.857",
                "lng", "2.353", "reference", "ref-1"), places.get(0));
        assertEquals(-1.5, Double.parseDouble(places.get(1).get("lat")), 0);
        // A failed download's empty body yields an empty list rather than an exception.
        assertTrue(new DataParser().parse("").isEmpty());
    }

    @Test
    public void absentSettingsReadEmptyAndZero() {
        // Keys never written read as the empty string, and an unset count reads as 0.
        assertEquals("", Libs.getString(app(), "PLACES_URL"));
        assertEquals("", Libs.readData(app(), "7"));
        assertEquals(0, Libs.getInt(app(), "MAX_ID"));
    }
}
