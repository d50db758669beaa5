/*
 * Shows a grid of nearby-place choices with a circular reveal on a background image. Once the
 * shared-element enter transition ends, the background is revealed and the grid items fade in one
 * after another. Back runs the same steps in reverse and only then finishes the screen. Choosing
 * an item centres its container, hides the other items and scales the background to cover the
 * screen. When that transition ends, the activity finishes and broadcasts the item's tag as the
 * nearby_name extra of a nearby_receive intent.
 */
package com.easy.find.nearby.place.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.easy.find.nearby.place.R;

public class FindNearByActivity extends AppCompatActivity {

    /**
     * Read from a resource in onCreate. It sets the length of each reveal and the total spread of
     * the item fade delays.
     */
    private int animDuration;
    private ViewGroup contentRoot;
    private ImageView background;

    /**
     * The reveal is centred on the middle of the background, and its radius runs between 0 and the
     * half-diagonal. For example, a 400x600 view gives centre (200,300) and end radius (int)
     * hypot(200,300) = 360. Entering grows the circle with deceleration, and leaving shrinks it
     * with acceleration.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Animator createRevealAnimator(boolean isTransitionIn) {
        Animator revealAnimator;
        int x = background.getWidth() / 2;
        int y = background.getHeight() / 2;

        int startRadius;
        int endRadius;

        startRadius = 0;
        endRadius = (int) Math.hypot(x, y);

        if (isTransitionIn) {
            revealAnimator = ViewAnimationUtils.createCircularReveal(background, x, y, startRadius, endRadius);
            revealAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            revealAnimator = ViewAnimationUtils.createCircularReveal(background, x, y, endRadius, startRadius);
            revealAnimator.setInterpolator(new AccelerateInterpolator());
        }
        revealAnimator.setDuration(animDuration);

        return revealAnimator;
    }

    private void startEnterAnimation() {
        background.setVisibility(View.VISIBLE);

        Animator revealAnimator = createRevealAnimator(true);
        revealAnimator.start();
    }

    /**
     * The shrink is delayed by animDuration so that the item fade-out runs first, since its
     * longest delay is at most animDuration. Only when the shrink ends is the background hidden
     * and closeScreen called, which performs the real back navigation.
     */
    private void startExitAnimation() {
        Animator revealAnimator = createRevealAnimator(false);
        revealAnimator.setStartDelay(animDuration);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                background.setVisibility(View.INVISIBLE);
                closeScreen();
            }
        });
        revealAnimator.start();
    }

    /**
     * The direct children of the grid TableLayout, in layout order, collected in onCreate.
     */
    private View[] gridViews;

    /**
     * Staggers the fade-in by index: with animDuration 300 and 3 items, the delays are 100, 200
     * and 300 ms. Integer division truncates, so with more items than milliseconds every delay is
     * 0. An empty grid never enters the loop, so it never divides by zero.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void fadeInItems() {
        for (int i = 0; i < gridViews.length; i++) {
            View view = gridViews[i];
            long delay = (animDuration / gridViews.length) * (i + 1);
            view.animate().alpha(1).setStartDelay(delay);
        }
    }

    /**
     * Runs in reverse order, with the last item starting first. With 300 ms and 3 items, indexes
     * 0, 1 and 2 get delays of 300, 200 and 100.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void fadeOutItems() {
        for (int i = 0; i < gridViews.length; i++) {
            View view = gridViews[i];
            long delay = (animDuration / gridViews.length) * (gridViews.length - i);
            view.animate().alpha(0).setStartDelay(delay);
        }
    }

    /**
     * Handles a click on a grid item. The view's tag must be non-null, because its text becomes
     * the broadcast name.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void nearByClick(View view) {
        Utils.onItemClick(view.getContext());
        final String name = view.getTag().toString();

        Transition originalRevealTransition =
                TransitionInflater.from(this).inflateTransition(R.transition.fade_item_chosen);

        // Finishing, the fade-out override and the broadcast all wait for the chosen-item
        // transition to end, so the receiver learns the choice only after the animation.
        originalRevealTransition.addListener(new TransitionAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                FindNearByActivity.this.finish();
                FindNearByActivity.this.overridePendingTransition(0, android.R.anim.fade_out);

                Intent intentSend = new Intent("nearby_receive");
                intentSend.putExtra("nearby_name", name);
                sendBroadcast(intentSend);

            }
        });
        // beginDelayedTransition must come before the layout and visibility changes below, or the
        // transition would not animate them.
        TransitionManager.beginDelayedTransition(contentRoot, originalRevealTransition);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ViewGroup) view.getParent().getParent().getParent()).setLayoutParams(layoutParams);
        for(View otherView : gridViews) {
            if(otherView != view) {
                otherView.setVisibility(View.INVISIBLE);
            }
        }

        // The scale factor is half the root's diagonal over half the drawable's intrinsic height.
        // For example, a 1080x1920 root has a diagonal of about 2203, giving about 1101; with a
        // 200px-high drawable that is a scale of about 11. The matrix scales about the view's
        // centre, so the image grows outward evenly.
        float finalRadius = (float) (Math.sqrt(contentRoot.getHeight() * contentRoot.getHeight() + contentRoot.getWidth() * contentRoot.getWidth())/2) ;
        float widthScale = finalRadius / (background.getDrawable().getIntrinsicHeight() / 2f);
        Matrix m = new Matrix(background.getImageMatrix());
        m.postScale(widthScale,widthScale,background.getWidth()/2f, background.getHeight()/2f);
        // The ImageView uses the custom image matrix only with the MATRIX scale type.
        background.setScaleType(ImageView.ScaleType.MATRIX);
        background.setImageMatrix(m);
    }

    /**
     * Back is intercepted here, and the default navigation happens later in closeScreen, after the
     * exit reveal ends.
     */
    @Override
    public void onBackPressed() {
        fadeOutItems();
        startExitAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_near_by);
        animDuration = getResources().getInteger(R.integer.default_anim_duration);
        contentRoot = findViewById(R.id.content_root);
        background = findViewById(R.id.background);
        TableLayout gridLayout = findViewById(R.id.grid_layout);
        View[] views = new View[gridLayout.getChildCount()];
        for(int i = 0; i < gridLayout.getChildCount(); ++i) {
            views[i] = gridLayout.getChildAt(i);
        }
        gridViews = views;

        // The background and items are hidden for the entry animation only on a fresh start. When
        // the activity is recreated, this hiding is skipped.
        if (savedInstanceState == null) {
            background.setVisibility(View.INVISIBLE);
            for (View view : gridViews) {
                view.setAlpha(0);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(new TransitionAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The listener removes itself the first time it fires, so the entry
                        // animation runs once.
                        getWindow().getSharedElementEnterTransition().removeListener(this);
                    }
                    startEnterAnimation();
                    fadeInItems();
                }
            });
        }
    }

    /**
     * Calls the inherited back handling directly, bypassing this class's override, which would
     * start the exit animation again.
     */
    private void closeScreen() {
        super.onBackPressed();
    }
}
