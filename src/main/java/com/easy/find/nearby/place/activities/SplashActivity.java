/*
 * On each launch this screen toggles a stored "ACTIVITY_SHOULD_LAUNCH" flag through Libs, logs an
 * ad class name, then opens AdmobAdsActivity and finishes itself.
 */
package com.easy.find.nearby.place.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.easy.find.nearby.place.R;

public class SplashActivity extends AppCompatActivity {

    String prefKey = "ACTIVITY_SHOULD_LAUNCH";

    /*
     * Flips the stored flag between "1" and "0" on every call.
     * Returns 0 when the stored flag was "1", otherwise 1.
     */
    private int resolveAdState() {
        int adWeCanLaunch = 1;
        String launchStatus = Libs.getString(SplashActivity.this
                , prefKey);

        // A missing, empty or "0" value becomes "1" and the method returns 1. A "1" becomes "0"
        // and it returns 0. Any other stored value is left unchanged and the method returns 1.
        if (TextUtils.isEmpty(launchStatus) || launchStatus.equalsIgnoreCase("0")) {
            // save 1 to preferences
            Libs.putString(SplashActivity.this
                    , prefKey, "1");
            adWeCanLaunch =  1;
            Logger.getInstance().info(getClass(), "ADVERTSING == " + TappxActivity.class.getSimpleName());
        } else if (launchStatus.equalsIgnoreCase("1")) {
            // save 0 to preferences
            Libs.putString(SplashActivity.this
                    , prefKey, "0");
            adWeCanLaunch =  0;
            Logger.getInstance().info(getClass(), "ADVERTSING == " + AdmobAdsActivity.class.getSimpleName());
        }

        return adWeCanLaunch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        resolveAdState();

        Intent i = new Intent(this, AdmobAdsActivity.class);
        startActivity(i);
        // Finishing removes the splash screen from the back stack, so back from the next screen
        // does not return to it.
        finish();
    }
}
