/*
 * Implements every Transition.TransitionListener callback as empty, so a subclass overrides only
 * the events it cares about. TargetApi marks the class for KitKat because android.transition first
 * appears in that API level.
 */
package com.easy.find.nearby.place.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * A transition listener that does nothing; subclasses override the events they need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class TransitionAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
