/*
 * Sets up a Google Mobile Ads banner for activities built on the location activity. Subclasses
 * must call initBanner themselves, after the layout that holds the ad view has been set.
 */
package com.easy.find.nearby.place.activities;

import android.os.Bundle;

import com.easy.find.nearby.place.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Adds a banner AdView. Pause, resume and destroy are forwarded to it, guarded because adView
 * stays null until initBanner runs.
 */
public abstract class AdsmobBannerActivity extends LocationActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is forwarded after super.onResume. Pause and destroy do the reverse and forward
        // before calling super.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Initialises the ads SDK with the app id string resource, then loads one request into the
     * view with id ad_view. findViewById only finds that view once the content layout is set, so a
     * call any earlier gets null here and loadAd throws. The request registers the emulator and
     * two fixed device ids as test devices.
     */
    public void initBanner(){
        MobileAds.initialize(this, getString(R.string.admob_ads_app_id));

        // Banner
        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("93627C5CD4691259ED42244619EA7B52")
                .addTestDevice("6B3B0E27777E0D3438FE22FABC064991")
                .build();
        adView.loadAd(adRequest);
    }

}
