/*
 * Runs a Tappx interstitial on top of the inherited banner activity. initAds builds the
 * interstitial, and createInterstitial sets it to show itself as soon as it is ready and starts
 * loading it; loadAd and showAd then reuse that same instance. onCreate adds the banner after the
 * parent's setup, and onStartAds asks for another load each time the activity starts. The pause,
 * resume, stop and destroy ad hooks do nothing here.
 */
package com.easy.find.nearby.place.activities;

import android.os.Bundle;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public class AdmobAdsActivity extends AdsmobBannerActivity {

    /**
     * Null until createInterstitial runs, and every method that touches it assumes it already
     * exists.
     */
    TappxInterstitial interstitial;

    private boolean isInterstitialReady() {
        return interstitial.isReady();
    }

    @Override
    public void loadAd() {
        interstitial.loadAd();
    }

    /**
     * Both branches make the same two calls. Only their order depends on the result of
     * isInterstitialReady().
     */
    @Override
    public void showAd() {
        if (isInterstitialReady()) {
            interstitial.show();
            loadAd();
        }else {
            loadAd();
            interstitial.show();
        }
    }

    @Override
    public void onResumeAds() {

    }

    @Override
    public void initAds() {
        createInterstitial();
    }

    /**
     * initBanner runs only after super.onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBanner();
    }

    /**
     * Builds the interstitial with a request fixed to age 25 and male targeting. Auto-show is
     * turned on before the load, so the ad appears on its own once loaded, without showAd being
     * called.
     */
    public void createInterstitial() {
        interstitial = new TappxInterstitial(this, "YOUR_TAPPX_KEY");
        interstitial.setAutoShowWhenReady(true);
        AdRequest adRequest = new AdRequest();
        adRequest.age(25);
        adRequest.gender(AdRequest.Gender.MALE);
        interstitial.loadAd(adRequest);
        // The listener is attached after the load has been requested, and it only logs each
        // lifecycle event. Inside the anonymous listener, getClass() is the listener's own class,
        // not the activity's, so that class names the log tag.
        interstitial.setListener(new TappxInterstitialListener() {
            @Override
            public void onInterstitialLoaded(TappxInterstitial interstitial) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialLoaded");
            }

            @Override
            public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialLoadFailed");
            }

            @Override
            public void onInterstitialShown(TappxInterstitial interstitial) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked(TappxInterstitial interstitial) {
                Logger.getInstance().info(getClass(), "Tappx: onInterstitialClicked");
            }

            @Override
            public void onInterstitialDismissed(TappxInterstitial interstitial) {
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
     * loadAd dereferences interstitial, so createInterstitial (reached through initAds) must have
     * run before onStart, or this throws NullPointerException.
     */
    @Override
    public void onStartAds() {
        loadAd();
    }



}
