/*
 * Plays the raw click sound through a new PlayMp3 on every call; onItemClick is only a second name
 * for clickFeedback.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;

import com.easy.find.nearby.place.R;

/**
 * Click feedback: the short click sound.
 */
public class Utils {

    public static void clickFeedback(Context context) {
        new PlayMp3(context, R.raw.click).play();
    }

    public static void onItemClick(Context context) {
        clickFeedback(context);
    }
}
