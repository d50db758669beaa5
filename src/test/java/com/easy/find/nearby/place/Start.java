/*
 * Starts the app the way the launcher would, inside Robolectric, and saves a picture of the first
 * real screen. The splash screen is built from the package's launch Intent, and the main screen is
 * then built from the Intent the splash itself started, so the test follows the app's own
 * navigation and does not name a screen by hand. After the main looper is idled, the decor view is
 * drawn into a bitmap and written as a PNG under target.
 */
package com.easy.find.nearby.place;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.easy.find.nearby.place.activities.AdmobAdsActivity;
import com.easy.find.nearby.place.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app from its launcher Intent in Robolectric, brings up the screen it opens
 * and writes a picture of it to target/start.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Granted before launch so the main screen goes straight on to its map and does not stop
        // at the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Reads the Intent the splash started and removes it from Robolectric's queue; it is null
        // if the splash started nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(AdmobAdsActivity.class, next).setup().get();
        // Runs work the screen posted during setup, such as map callbacks, so the drawing shows
        // the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = screen.getWindow().getDecorView();
        // Sized from the decor view laid out by setup(); GraphicsMode NATIVE on the class is what
        // makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // A relative path resolves against the working directory, so running from the project root
        // under Maven places the file in its target folder.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen up: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        System.out.println("Picture of it: " + file.getAbsolutePath());
    }
}
