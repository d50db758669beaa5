/* Stand-in for the Tappx SDK's TappxInterstitialListener: loaded, load failed, shown, clicked, dismissed. */
package com.tappx.sdk.android;

public interface TappxInterstitialListener {

    void a(TappxInterstitial interstitial);

    void a(TappxInterstitial interstitial, TappxAdError error);

    void b(TappxInterstitial interstitial);

    void c(TappxInterstitial interstitial);

    void d(TappxInterstitial interstitial);
}
