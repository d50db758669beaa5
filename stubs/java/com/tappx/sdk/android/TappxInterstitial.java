/*
 * Stand-in for the Tappx SDK's TappxInterstitial. No ad is served here: a() (load) reports the
 * failed load to the listener, b() (is ready) is always false, and c() (show) does nothing.
 */
package com.tappx.sdk.android;

import android.content.Context;

public class TappxInterstitial {

    private TappxInterstitialListener listener;

    public TappxInterstitial(Context context, String appKey) {
    }

    public void a(boolean autoShow) {
    }

    public void a(AdRequest request) {
    }

    public void a(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            listener.a(this, new TappxAdError());
        }
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
