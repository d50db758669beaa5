/*
 * Opens the three screens that lie over the map, for nearby categories, map type and saving a
 * measure, from the main screen's buttons, and checks how they close and what they leave behind. A
 * chosen map type is held in the static LocationActivity.mapType and takes effect when the main
 * screen comes back into view. Pressing back on any of them only starts its closing reveal, and
 * the screen finishes once that animation is over.
 */
package com.easy.find.nearby.place.activities;

import android.app.Activity;

import com.easy.find.nearby.place.R;
import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The three screens that open over the map. */
public class OverlayTest extends AppTest {

    @After
    public void restoreMapType() {
        // mapType is static and outlives each test, so it is set back to normal to keep later
        // tests from seeing satellite.
        LocationActivity.mapType = GoogleMap.MAP_TYPE_NORMAL;
    }

    @Test
    public void theChosenMapTypeIsOnTheMapOnceTheScreenIsBack() {
        ActivityController<AdmobAdsActivity> main = launch(true);
        MapTypeActivity screen = open(main.get(), R.id.change_map_type, MapTypeActivity.class);
        click(screen, R.id.satellite);
        runAnimations();
        assertTrue(screen.isFinishing());
        // Pausing and resuming the main screen is what lets it apply the map type that the closed
        // screen stored.
        main.pause().resume();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(main.get()).getMapType());
    }

    @Test
    public void backClosesEachOverlayOnceItsRevealHasClosed() {
        AdmobAdsActivity main = launch(true).get();
        int[] buttons = {R.id.findNearByTxt, R.id.change_map_type, R.id.save_measure};
        Class<?>[] screens = {FindNearByActivity.class, MapTypeActivity.class, SaveActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(main, buttons[i], screens[i].asSubclass(Activity.class));
            screen.onBackPressed();
            // Right after back the reveal is still closing, so the screen has not finished yet.
            assertFalse(screen.isFinishing());
            runAnimations();
            // The screen's class name is the failure message, so a failing run shows which overlay
            // did not close.
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }
}
