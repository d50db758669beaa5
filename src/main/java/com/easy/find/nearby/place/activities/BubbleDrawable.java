/*
 * Draws a speech-bubble background by tinting a mask drawable with one colour and painting a
 * shadow drawable over it. Both layers always get the same bounds, and the padding comes from the
 * mask, so the bubble's content inset follows the mask image.
 */
package com.easy.find.nearby.place.activities;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.easy.find.nearby.place.R;

class BubbleDrawable extends Drawable {

    private final Drawable maskDrawable;
    private final Drawable shadowDrawable;
    /**
     * The tint is white until setColor changes it. setColor does not request a redraw.
     */
    private int color = Color.WHITE;

    public BubbleDrawable(Resources res) {
        super();
        maskDrawable = res.getDrawable(R.drawable.bubble_mask);
        shadowDrawable = res.getDrawable(R.drawable.bubble_shadow);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        maskDrawable.draw(canvas);
        // SRC_IN keeps the new colour only where the canvas already has alpha, so the mask's shape
        // is filled with the tint. The shadow is drawn afterwards, so it stays untinted.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        shadowDrawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return maskDrawable.getPadding(padding);
    }

    /**
     * Alpha and colour filters are not supported, and callers get UnsupportedOperationException.
     */
    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Bounds are forwarded to both layers so that the mask and the shadow line up.
        maskDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        maskDrawable.setBounds(bounds);
        shadowDrawable.setBounds(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

}
