/*
 * Runs the find-nearby flow against a local HTTP server that serves canned nearby-search answers.
 * Before launch, PLACES_URL is pointed at that server, so the app sends its requests there. choose
 * opens the category screen from the main screen, taps one category, waits for markers or a toast,
 * and returns the titles of the markers on the map.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;
import android.net.ConnectivityManager;

import com.easy.find.nearby.place.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import places.PlacesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find nearby, against the local replacement of the Places nearby-search service. */
public class NearbyTest extends AppTest {

    HttpServer server;
    AdmobAdsActivity activity;
    GoogleMap map;

    @Before
    public void startPlacesReplacement() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back for the URL.
        server = PlacesServer.start(0);
        // Stored before launch so the app reads this address on its first request.
        Libs.putString(app(), "PLACES_URL",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/place/nearbysearch/json?");
        activity = launch(true).get();
        map = map(activity);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(48.8566, 2.3522)));
    }

    @After
    public void stopPlacesReplacement() {
        server.stop(0);
    }

    List<String> choose(String category) throws InterruptedException {
        FindNearByActivity screen = open(activity, R.id.findNearByTxt, FindNearByActivity.class);
        // Each category button in the grid carries its category name as its view tag.
        screen.findViewById(R.id.grid_layout).findViewWithTag(category).performClick();
        runAnimations();
        // After a category is chosen and its animation has run, the category screen has closed
        // itself.
        assertTrue(screen.isFinishing());
        // The request runs off the main thread against a real socket, so this polls for up to 100
        // × 50 ms = 5 s and stops as soon as markers or a toast appear.
        for (int wait = 0; wait < 100 && map.getMarkers().isEmpty() && ShadowToast.shownToastCount() == 0; wait++) {
            Thread.sleep(50);
            idle();
        }
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Every place marker uses the default marker tinted cyan, which tells it apart from
            // the app's other markers.
            assertEquals(BitmapDescriptorFactory.HUE_CYAN, marker.getIcon().hue, 0);
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void aCategoryShowsItsPlacesWithinTheRadius() throws Exception {
        // Titles are "name : vicinity" and keep the order the server returned; the second choice
        // replaces the first set of markers instead of adding to it.
        assertEquals(List.of("Corner Bistro : 12 Market Street", "Blue Door Kitchen : 3 River Lane"), choose("restaurant"));
        assertEquals(List.of("Morning Cup : 8 Station Road"), choose("cafe"));
    }

    @Test
    public void offlineItSaysSo() throws Exception {
        // With no active network, the app must not send the request at all and shows a toast
        // instead.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(choose("atm").isEmpty());
        assertEquals("Network offline", ShadowToast.getTextOfLatestToast());
    }
}
