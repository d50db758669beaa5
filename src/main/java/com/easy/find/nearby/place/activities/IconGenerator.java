/*
 * Renders a text label inside a tinted speech bubble into a Bitmap. The constructor inflates the
 * text_bubble layout, whose first child must be a RotationLayout holding a TextView with id text,
 * and then applies style 0. The style, colour, padding and background setters change the shared
 * container and text view. Each makeBitmap call measures that container and draws it at its
 * natural size, rotated when rotation is nonzero.
 */
package com.easy.find.nearby.place.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.find.nearby.place.R;

public class IconGenerator {

    private final Context context;
    private TextView textView;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private RotationLayout rotationLayout;
    private ViewGroup container;
    /**
     * The one bubble background for this generator; setBubbleColor re-tints it in place.
     */
    private BubbleDrawable bubbleDrawable;
    private View contentView;
    // 0 = none, 1 = 90, 2 = 180, otherwise 270 degrees
    private int rotation;

    public IconGenerator(Context context) {
        this.context = context;

        bubbleDrawable = new BubbleDrawable(this.context.getResources());
        LayoutInflater inflater = LayoutInflater.from(this.context);
        container = (ViewGroup) inflater.inflate(R.layout.text_bubble, null);
        rotationLayout = (RotationLayout) container.getChildAt(0);
        textView = rotationLayout.findViewById(R.id.text);
        contentView = textView;
        setStyle(0);
    }

    /**
     * Maps a style to a bubble colour: 1 and 2 give white and 3 to 7 give fixed opaque colours.
     * Any other value, including the constructor's 0, gives 0, which is a fully transparent tint.
     */
    private static int getBackgroundColor(int style) {
        int backgroundColor = 0;
        switch (style) {
            case 1:
            case 2:
                backgroundColor = Color.WHITE;
                break;
            case 3:
                backgroundColor = 0xFFCC0000;
                break;
            case 4:
                backgroundColor = 0xFF0099CC;
                break;
            case 5:
                backgroundColor = 0xFF669900;
                break;
            case 6:
                backgroundColor = 0xFF9933CC;
                break;
            case 7:
                backgroundColor = 0xFFFF8800;
                break;
            default:
                break;
        }
        return backgroundColor;
    }

    /**
     * Styles 3 to 7, the coloured backgrounds, get the light text appearance. Every other value,
     * white and transparent bubbles included, gets the dark one.
     */
    private static int getTextAppearanceRes(int style) {
        int textAppearanceRes;
        switch (style) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                textAppearanceRes = R.style.Bubble_TextAppearance_Light;
                break;
            default:
                textAppearanceRes = R.style.Bubble_TextAppearance_Dark;
                break;
        }
        return textAppearanceRes;
    }

    /**
     * Measures the container without constraints, lays it out at that size, and swaps the bitmap's
     * width and height for a quarter or three-quarter turn. For example, a 120x40 label with
     * rotation 1 gives a 40x120 bitmap; the canvas is shifted right by 40 and then turned 90
     * degrees, so the drawing lands inside it.
     */
    public Bitmap makeBitmap() {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(measureSpec, measureSpec);
        int measuredWidth = container.getMeasuredWidth();
        int measuredHeight = container.getMeasuredHeight();
        container.layout(0, 0, measuredWidth, measuredHeight);
        if (rotation == 1 || rotation == 3) {
            measuredHeight = container.getMeasuredWidth();
            measuredWidth = container.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // Clearing to 0 makes everything outside the bubble transparent.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        switch (rotation) {
            case 0:
                break;
            case 1:
                canvas.translate(measuredWidth, 0f);
                canvas.rotate(90);
                break;
            case 2:
                // The half turn pivots on the centre, so no translation is needed.
                canvas.rotate(180, measuredWidth / 2, measuredHeight / 2);
                break;
            default:
                canvas.translate(0f, measuredHeight);
                canvas.rotate(270);
                break;
        }
        container.draw(canvas);
        return bitmap;
    }

    /**
     * Sets the label text and then renders. A later makeBitmap() call with no argument reuses this
     * text.
     */
    public Bitmap makeBitmap(String s) {
        if (textView != null) {
            textView.setText(s);
        }
        return makeBitmap();
    }

    public void setTextStyle(int style) {
        setTextAppearance(context, style);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
    }

    public void setTextAppearance(Context context, int resid) {
        if (textView != null) {
            textView.setTextAppearance(context, resid);
        }
    }

    /**
     * The padding is copied from the drawable so the text sits inside the bubble's drawn area.
     * Null clears both the background and the padding.
     */
    public void setBackground(Drawable background) {
        container.setBackgroundDrawable(background);
        if (background != null) {
            Rect padding = new Rect();
            background.getPadding(padding);
            container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The colour is applied before the text appearance, and both come from the same style number.
     */
    public void setStyle(int style) {
        setBubbleColor(getBackgroundColor(style));
        setTextAppearance(context, getTextAppearanceRes(style));
    }

    public void setBubbleColor(int bubbleColor) {
        bubbleDrawable.setColor(bubbleColor);
        setBackground(bubbleDrawable);
    }
}
