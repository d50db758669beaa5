/*
 * Maps each activity lifecycle callback to an abstract ad hook, so subclasses manage ads without
 * overriding the callbacks themselves. Every hook except initAds and loadAd runs after the
 * matching super call.
 */
package com.easy.find.nearby.place.activities;

import android.os.Bundle;

public abstract class BaseAdsAcitivity extends BaseActivity {

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void initAds();

    public abstract void onResumeAds();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initAds runs first so that loadAd can use whatever initAds creates.
        initAds();
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeAds();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartAds();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopAds();
    }

    public abstract void onPauseAds();

    public abstract void onDestroyAds();

    public abstract void onStopAds();

    public abstract void onStartAds();
}
