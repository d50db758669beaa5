/*
 * Covers the main map screen: asking for the location permission, turning on location, the first
 * location fix, picked and searched places, the share button and the ad lifecycle. Each test
 * starts from launch, so the screen comes up the same way as on a device, and then feeds in
 * results, broadcasts or simulated fixes the way the platform would. Robolectric does not show
 * dialogs or run other apps, so permission answers and picker results are handed to the activity
 * through its shadow. Fields such as mapReady, selectedMarker and measureMarkers are read directly
 * to see which state the screen has reached.
 */
package com.easy.find.nearby.place.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.easy.find.nearby.place.R;

import com.easy.find.nearby.place.data.services.BackgroundLocationService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void withoutPermissionItAsksAndOnGrantReadiesTheMap() {
        AdmobAdsActivity activity = launch(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 11 is the request code the screen uses for the location permission, and it must match
        // the code passed back to onRequestPermissionsResult below.
        assertEquals(11, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertFalse(activity.mapReady);
        // Without the permission, the location service must not have been started yet.
        assertNull(shadowOf(app()).getNextStartedService());

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric shows no permission dialog, so the grant and its answer are delivered by
        // hand in the same order a device would use.
        activity.onRequestPermissionsResult(11, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(activity.mapReady);
        // Once granted, the screen readies the map and starts BackgroundLocationService.
        assertEquals(BackgroundLocationService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void afterADeclineItExplainsAndAsksAgain() {
        // Makes the platform report that the person has declined before, which sends the screen
        // down its explain-then-ask path.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        AdmobAdsActivity activity = launch(false).get();
        // Only the start of the toast text is checked, so the rest of the wording can change
        // without breaking the test.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Location Service permission"));
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withLocationOffItAsksToTurnItOn() {
        // With location turned off, the screen sends the person to the system location settings.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        AdmobAdsActivity activity = launch(true).get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // 1000 is the request code under which the settings result returns to the screen.
        assertEquals(1000, request.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
    }

    @Test
    public void theFirstLocationFixFitsTheCameraAroundThePersonAndStopsTheService() {
        AdmobAdsActivity activity = launch(true).get();
        assertTrue(activity.mapReady);
        Intent serviceIntent = shadowOf(app()).getNextStartedService();
        // Robolectric does not run started services, so the service is built from the Intent the
        // screen sent; create() is what registers its location listener.
        Robolectric.buildService(BackgroundLocationService.class, serviceIntent).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        // Delivered to the listener the service registered, which broadcasts the fix; the idle
        // below delivers that broadcast to the screen.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();

        LatLng target = map(activity).getCameraPosition().target;
        assertEquals(48.8566, target.latitude, 1e-6);
        assertEquals(2.3522, target.longitude, 1e-6);
        // After its first fix the screen stops the service, so later fixes do not move the camera
        // again.
        assertEquals(serviceIntent.getComponent(), shadowOf(app()).getNextStoppedService().getComponent());
    }

    @Test
    public void aPickedPlaceIsMarkedAndTappingItsMarkerOpensThePickerAroundIt() {
        AdmobAdsActivity activity = launch(true).get();
        GoogleMap map = map(activity);
        click(activity, R.id.pickAPlaceTxt);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.intent.getAction());
        // Extras in the form the picker result comes back in; only lat and lng decide where the
        // marker goes.
        Intent picked = new Intent().putExtra("id", "p1").putExtra("name", "Old Mill").putExtra("address", "5 Mill Road")
                .putExtra("phone", "555-0100").putExtra("lat", 51.5).putExtra("lng", -0.12);
        // Hands the result to the screen as if the picker had returned RESULT_OK for the request
        // it started.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        Marker me = activity.selectedMarker;
        assertEquals("markerMe", me.getTag());
        assertEquals(new LatLng(51.5, -0.12), me.getPosition());
        // A picked place adds two markers, the tagged "markerMe" one and an address marker, and
        // moves the camera to the place.
        assertTrue(map.getMarkers().containsAll(List.of(me, activity.addressMarker)));
        assertEquals(new LatLng(51.5, -0.12), map.getCameraPosition().target);

        map.clickMarker(me);
        // The extra is read as {minLat, minLng, maxLat, maxLng}, so the picked point must lie
        // strictly inside the box sent to the picker.
        double[] bounds = shadowOf(activity).getNextStartedActivityForResult().intent.getDoubleArrayExtra("bounds");
        assertTrue(bounds[0] < 51.5 && 51.5 < bounds[2] && bounds[1] < -0.12 && -0.12 < bounds[3]);
    }

    @Test
    public void aSuggestionChosenInTheSearchBoxMovesTheCameraThere() {
        AdmobAdsActivity activity = launch(true).get();
        ((PlaceAutocompleteFragment) activity.getFragmentManager().findFragmentById(R.id.autocomplete_fragment))
                .choose(new Place("p2", "Harbour", "Quay 1", "", new LatLng(-33.86, 151.21)));
        assertEquals(new LatLng(-33.86, 151.21), map(activity).getCameraPosition().target);
    }

    @Test
    public void beforeTheMapIsReadyAChosenPickedOrSavedPlaceIsLeftOut() {
        // Launched without the permission, so mapReady stays false for the whole test.
        AdmobAdsActivity activity = launch(false).get();
        ((PlaceAutocompleteFragment) activity.getFragmentManager().findFragmentById(R.id.autocomplete_fragment))
                .choose(new Place("p2", "Harbour", "Quay 1", "", new LatLng(-33.86, 151.21)));
        click(activity, R.id.pickAPlaceTxt);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A picked place arriving before the map is ready leaves selectedMarker unset.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("lat", 51.5).putExtra("lng", -0.12));
        assertNull(activity.selectedMarker);
        // A saved measure is stored as JSON under the key "1", its id, which the load_measure
        // broadcast below refers to.
        Libs.putString(app(), "1", "{\"id\":1,\"name\":\"Field\",\"points\":[{\"latitude\":1,\"longitude\":2}]}");
        app().sendBroadcast(new Intent("load_measure").putExtra("id", 1));
        idle();
        // Even with a stored measure, loading it before the map is ready draws no markers.
        assertTrue(activity.measureMarkers.isEmpty());
    }

    @Test
    public void shareOffersTheAppLinkAndClicksPlayTheClickSound() {
        AdmobAdsActivity activity = launch(true).get();
        click(activity, R.id.shareBtn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the store link of the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.easy.find.nearby.place",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Exactly one sound was requested, the raw click resource, so the share tap played the
        // click once and nothing more.
        assertEquals(List.of(DataSource.toDataSource(app(),
                Uri.parse("android.resource://com.easy.find.nearby.place/" + R.raw.click))), played);
    }

    @Test
    public void theInterstitialLoadsOnCreateAndStartAndTheBannerFollowsTheScreen() {
        ActivityController<AdmobAdsActivity> main = launch(true);
        // The banner is an AdView in the layout from the first frame.
        assertTrue(main.get().findViewById(R.id.ad_view) instanceof AdView);
        // One failed interstitial load after onCreate and one after onStart give 2.
        assertEquals(2, failedAdLoads());
        main.pause().stop().start().resume();
        // Stopping and starting again adds only the onStart load, 2 + 1 = 3; a second onCreate
        // would make 4.
        assertEquals(3, failedAdLoads());
        // Ends the lifecycle so the ad views are torn down.
        main.pause().stop().destroy();
    }

    /**
     * Counts the log lines that end with the failure message, so every attempt to load the
     * interstitial is counted once, whatever tag it was logged under.
     */
    static int failedAdLoads() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            count += item.msg.endsWith("Tappx: onInterstitialLoadFailed") ? 1 : 0;
        }
        return count;
    }
}
