package com.easy.find.nearby.place.activities;

import android.os.Bundle;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

/**
 * Interstitial layer over the banner activity. It fills in the ad hooks that the lifecycle
 * callbacks call.
 */
public class AdmobAdsActivity extends AdsmobBannerActivity {

    TappxInterstitial interstitial;

    private boolean initLocationClient() {
        return interstitial.b();
    }

    @Override
    public void loadAd() {
        interstitial.a();
    }

    /**
     * Both branches make the same two calls. Only their order depends on the result of
     * initLocationClient().
     */
    @Override
    public void showAd() {
        if (initLocationClient()) {
            interstitial.c();
            loadAd();
        }else {
            loadAd();
            interstitial.c();
        }
    }

    @Override
    public void onResumeAds() {

    }

    @Override
    public void initAds() {
        showPlacePicker();
    }

    /**
     * initMap runs only after super.onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap();
    }

    /**
     * Each call builds a new interstitial and replaces any earlier one. The listener does nothing
     * but log each event through Logger.
     */
    public void showPlacePicker() {
        interstitial = new TappxInterstitial(this, "YOUR_TAPPX_KEY");
        interstitial.a(true);
        AdRequest adRequest = new AdRequest();
        adRequest.a(25);
        adRequest.a(AdRequest.Gender.MALE);
        interstitial.a(adRequest);
        interstitial.a(new TappxInterstitialListener() {
            @Override
            public void a(TappxInterstitial interstitial) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialLoaded");
            }

            @Override
            public void a(TappxInterstitial interstitial, TappxAdError error) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialLoadFailed");
            }

            @Override
            public void b(TappxInterstitial interstitial) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialShown");
            }

            @Override
            public void c(TappxInterstitial interstitial) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialClicked");
            }

            @Override
            public void d(TappxInterstitial interstitial) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialDismissed");
            }
        });
    }

    @Override
    public void onPauseAds() {

    }

    @Override
    public void onDestroyAds() {

    }

    @Override
    public void onStopAds() {

    }

    /**
     * loadAd dereferences interstitial, so showPlacePicker (reached through initAds) must have run
     * before onStart, or this throws NullPointerException.
     */
    @Override
    public void onStartAds() {
        loadAd();
    }



}
