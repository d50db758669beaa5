/*
 * A FrameLayout with no added behaviour; with only the (Context, AttributeSet) constructor it can
 * be inflated from XML.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that holds a bubble's text in text_bubble.
 */
public class RotationLayout extends FrameLayout {

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
