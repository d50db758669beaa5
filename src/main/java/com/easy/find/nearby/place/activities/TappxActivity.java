package com.easy.find.nearby.place.activities;

/**
 * Stands for the Tappx ad screen that SplashActivity names in its log.
 */
public class TappxActivity extends AdmobAdsActivity {
}
