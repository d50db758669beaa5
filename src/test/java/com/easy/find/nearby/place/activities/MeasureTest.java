/*
 * Drives the measuring tool by tapping three corners of a right triangle at the equator, A at the
 * origin, B north of it and C east of it, and checks the polyline, the polygon, the numbered
 * markers and the distance, area and perimeter bubbles. Bubbles are images, so their text is
 * checked by rendering the expected bubble with IconUtils and comparing pixels, which needs
 * GraphicsMode NATIVE. Every test begins with the main screen launched with the permission granted
 * and its map ready.
 */
package com.easy.find.nearby.place.activities;

import android.os.Looper;

import com.easy.find.nearby.place.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Measuring, clearing and the polyline tap, on a right triangle at the equator. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeasureTest extends AppTest {

    /**
     * Mean Earth radius in metres times π/180, about 111195 m for each degree of arc.
     */
    static final double METRES_PER_DEGREE = 6371009 * Math.PI / 180;
    static final LatLng A = new LatLng(0, 0);
    static final LatLng B = new LatLng(0.0003, 0);
    static final LatLng C = new LatLng(0, 0.0004);
    /**
     * At the equator such a small triangle is nearly flat, so the legs are about 33.36 m and 44.48
     * m and BC is about 55.60 m, a 3-4-5 triangle.
     */
    static final double AB = 0.0003 * METRES_PER_DEGREE, AC = 0.0004 * METRES_PER_DEGREE, BC = Math.hypot(AB, AC);

    AdmobAdsActivity activity;
    GoogleMap map;

    @Before
    public void openMainScreen() {
        activity = launch(true).get();
        map = map(activity);
    }

    /** True when the marker's picture is the app's own bubble for this text. */
    boolean shows(Marker marker, String text) {
        // Renders the expected bubble on a fresh IconUtils and compares bitmaps; A is only a
        // placeholder position, since only the picture is compared.
        Marker rendered = new IconUtils(new GoogleMap()).createMarker(activity, text, A, 0f, 0f);
        return marker.getIcon().bitmap.sameAs(rendered.getIcon().bitmap);
    }

    /** True when the bubble shows the label with a whole number within 1% of expected. */
    boolean showsFigure(Marker marker, String label, String unit, double expected) {
        // Tries every whole number within 1% of expected, so rounding in the app cannot fail the
        // test; for AB ≈ 33.36 the range is 33.03 to 33.69, so only 33 is tried.
        for (int figure = (int) (expected * 0.99); figure <= expected * 1.01; figure++) {
            if (shows(marker, label + figure + unit)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tapsMeasureDistanceThenAreaAndPerimeter() {
        map.click(A);
        map.click(B);
        assertTrue(map.getMarkers().contains(activity.distanceMarker));
        assertTrue(showsFigure(activity.distanceMarker, "Distance = ", "(m)", AB));

        map.click(C);
        // The polyline and polygon both keep the tapped points in tap order.
        assertEquals(Arrays.asList(A, B, C), map.getPolylines().get(0).getPoints());
        assertEquals(Arrays.asList(A, B, C), map.getPolygons().get(0).getPoints());
        assertEquals(1, map.getPolygons().size());
        for (int i = 0; i < 3; i++) {
            assertTrue(shows(activity.labelMarkers.get(i), String.valueOf(i + 1)));
        }
        // Nine markers in three groups of three, which include the labels "1" to "3" and the
        // distance, area and perimeter bubbles.
        assertEquals(3 + 3 + 3, map.getMarkers().size());
        // Area of the right triangle is 33.36 × 44.48 / 2 ≈ 741.9 m².
        assertTrue(showsFigure(activity.areaMarker, "Acreage = ", "(m\u00b2)", AB * AC / 2));
        // Distance is the path walked through the taps, A to B then B to C, ≈ 88.96 m; the closing
        // side is counted only in the perimeter, ≈ 133.4 m.
        assertTrue(showsFigure(activity.distanceMarker, "Distance = ", "(m)", AB + BC));
        assertTrue(showsFigure(activity.perimeterMarker, "Perimeter = ", "(m)", AB + BC + AC));
    }

    @Test
    public void clearRemovesTheWholeMeasure() {
        map.click(A);
        map.click(B);
        map.click(C);
        click(activity, R.id.clear_marker);
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getPolylines().isEmpty());
        assertTrue(map.getPolygons().isEmpty());
        assertTrue(activity.measureMarkers.isEmpty());
    }

    @Test
    public void tappingThePolylineTogglesItsColourAndFliesAlongIt() {
        map.click(A);
        map.click(B);
        map.click(C);
        // Lets the work posted by the taps finish, so the polyline tap below starts from a settled
        // state.
        idle();
        Polyline line = map.getPolylines().get(0);
        int drawn = line.getColor();
        map.clickPolyline(line);
        int highlighted = line.getColor();
        assertNotEquals(drawn, highlighted);
        // The first tap moves the camera to the first vertex straight away.
        assertCameraAt(A);
        for (LatLng stop : Arrays.asList(B, C)) {
            // Runs one posted task at a time, so the camera can be seen stopping at each vertex in
            // turn.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertCameraAt(stop);
        }
        idle();
        // After the flight the camera rests at the centre of the box around A, B and C: half of
        // 0.0003 and half of 0.0004.
        assertCameraAt(new LatLng(0.00015, 0.0002));
        map.clickPolyline(line);
        // A second tap changes the colour again, away from the highlight.
        assertNotEquals(highlighted, line.getColor());
    }

    void assertCameraAt(LatLng expected) {
        LatLng target = map.getCameraPosition().target;
        // 1e-7 degrees is about 1 cm on the ground.
        assertEquals(expected.latitude, target.latitude, 1e-7);
        assertEquals(expected.longitude, target.longitude, 1e-7);
    }
}
