/*
 * Launches the splash screen three times in one test and checks that each launch stores the
 * ACTIVITY_SHOULD_LAUNCH flag as "1", "0" and "1" in turn, still opens AdmobAdsActivity and then
 * finishes itself.
 */
package com.easy.find.nearby.place.activities;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @Test
    public void eachLaunchFlipsTheFlagAndOpensTheMainScreen() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Preferences persist across the loop, so each launch flips the value the one before it
        // left; the first launch starts with no stored value.
        for (String flag : new String[]{"1", "0", "1"}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            assertEquals(flag, Libs.getString(app(), "ACTIVITY_SHOULD_LAUNCH"));
            assertEquals(AdmobAdsActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }
}
