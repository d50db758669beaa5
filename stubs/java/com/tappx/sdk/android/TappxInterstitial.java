/*
 * Stand-in for the Tappx SDK's TappxInterstitial. No ad is served here: loading reports the failed
 * load to the listener, isReady() is always false, and show() does nothing.
 */
package com.tappx.sdk.android;

import android.content.Context;

public class TappxInterstitial {

    private TappxInterstitialListener listener;

    public TappxInterstitial(Context context, String appKey) {
    }

    public void setAutoShowWhenReady(boolean autoShow) {
    }

    public void loadAd(AdRequest request) {
        loadAd();
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails synchronously inside loadAd; Tappx reports loads later, asynchronously.
        if (listener != null) {
            listener.onInterstitialLoadFailed(this, new TappxAdError());
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
