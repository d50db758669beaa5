/*
 * A base for tests that drive the app through the same Intents Android would deliver, instead of
 * building screens directly. launch goes from the launch Intent through the splash screen to the
 * main screen, open follows a click to the screen it starts, and map pulls the GoogleMap out of
 * the map fragment. Every helper idles the paused main looper afterwards, because callbacks,
 * broadcasts and posted work only run when it is idled. The played list is instance state filled
 * by the media stub that registerClickSound installs before each test.
 */
package com.easy.find.nearby.place.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.easy.find.nearby.place.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would: screens are built from the Intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The sounds the app asked the media player for. */
    final List<DataSource> played = new ArrayList<>();

    @Before
    public void registerClickSound() {
        // Robolectric's media player asks this provider about each source it is given, so
        // recording every request here lets a test check exactly which sounds were played.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played.add(source);
                // Reports a 50 ms sound with no preparation delay, so playback is ready at once
                // and ends quickly.
                return new ShadowMediaPlayer.MediaInfo(50, 0);
            }
        });
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher screen and builds the main screen from the Intent it sends. */
    static ActivityController<AdmobAdsActivity> launch(boolean locationPermission) {
        // Without the grant, the main screen takes its permission-request path; the grant has to
        // come before the splash is built.
        if (locationPermission) {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ActivityController<AdmobAdsActivity> main =
                Robolectric.buildActivity(AdmobAdsActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Runs work posted during creation, such as map setup, before the test looks at the
        // screen.
        idle();
        return main;
    }

    /** The map that the screen's map fragment hands out. */
    static GoogleMap map(FragmentActivity activity) {
        // A one-element array because the anonymous callback can only write through an effectively
        // final local.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // The ready callback is delivered through the main looper, so this idle is what fills
        // map[0]; without it the method would return null.
        idle();
        return map[0];
    }

    /** Clicks a view of the main screen and builds the screen the click started. */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        click(from, buttonId);
        // Takes the started Intent off Robolectric's queue, so a second call for the same click
        // would find nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the click opened a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int viewId) {
        // performClick calls the listener synchronously; the idle then runs whatever that listener
        // posted.
        activity.findViewById(viewId).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations and transitions run to their end. */
    static void runAnimations() {
        // Moves the paused looper clock two seconds ahead, running every task due in that time,
        // which is long enough for the reveal and close animations these screens use.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
