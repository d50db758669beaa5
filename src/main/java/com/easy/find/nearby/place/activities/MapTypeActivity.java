/*
 * Shows four map-type choices over a background image and stores the one picked in
 * LocationActivity.mapType. On entry, once the shared-element enter transition ends (Lollipop and
 * later), the background opens as a growing circle while the choices fade in one after another.
 * Back fades them out in reverse order and shrinks the circle, and the activity closes only when
 * that shrink ends. Picking a choice centers it, hides the rest, enlarges the background to cover
 * the screen, and finishes with a fade-out when the transition ends. animDuration, loaded in
 * onCreate, sets both the circle's length and the fade stagger.
 */
package com.easy.find.nearby.place.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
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

import com.easy.find.nearby.place.R;

public class MapTypeActivity extends AppCompatActivity {

    private ViewGroup contentRoot;
    private int animDuration;
    private ImageView background;
    /**
     * Holds the normal, satellite, terrain and hybrid views in that order, and the array index
     * sets each view's place in the staggered fades.
     */
    private View[] mapTypeViews;

    /**
     * super is not called here, so a back press starts the exit animation instead of closing at
     * once; the base back handling runs later from closeScreen.
     */
    public void onBackPressed() {
        fadeOutViews();
        hideBackground();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Animator createRevealAnimator(boolean reveal) {
        // The circle is centered in the view and its radius reaches a corner, so the full circle
        // covers the whole view: a 1080x1920 view gives x=540, y=960, radius = hypot(540, 960) ≈
        // 1101.
        int x = background.getWidth() / 2;
        int y = background.getHeight() / 2;
        int radius = (int) Math.hypot(x, y);

        Animator revealAnimator;
        // Opening grows the radius from 0 with a decelerating curve, and closing shrinks it to 0
        // with an accelerating one.
        if (reveal) {
            revealAnimator = ViewAnimationUtils.createCircularReveal(background, x, y, 0, radius);
            revealAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            revealAnimator = ViewAnimationUtils.createCircularReveal(background, x, y, radius, 0);
            revealAnimator.setInterpolator(new AccelerateInterpolator());
        }
        revealAnimator.setDuration(animDuration);
        return revealAnimator;
    }

    private void revealBackground() {
        // onCreate leaves the background invisible on a fresh start, so it must be made visible
        // before the circle can show it.
        background.setVisibility(View.VISIBLE);
        Animator revealAnimator = createRevealAnimator(true);
        revealAnimator.start();
    }

    /**
     * 调用背景的RevealAnimator
     */
    private void hideBackground() {
        Animator revealAnimator = createRevealAnimator(false);
        // The delay lets the staggered fade-out run first. closeScreen() runs only after the circle
        // has fully closed.
        revealAnimator.setStartDelay(animDuration);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                background.setVisibility(View.INVISIBLE);
                closeScreen();
            }
        });
        revealAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void fadeInViews() {
        for (int i = 0; i < mapTypeViews.length; i++) {
            View v = mapTypeViews[i];
            // The step is animDuration split evenly across the views, with integer division: with
            // animDuration 400 and four views the step is 100, so the delays are 100, 200, 300 and
            // 400. If animDuration is smaller than the number of views the step is 0 and all views
            // start together.
            long startDelay = (animDuration / mapTypeViews.length) * (i + 1);
            v.animate()
                    .alpha(1.f)
                    .setStartDelay(startDelay);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void fadeOutViews() {
        for (int i = 0; i < mapTypeViews.length; i++) {
            View v = mapTypeViews[i];
            // The delays run in reverse: with a step of 100 and four views, view 0 waits 400 and
            // the last view waits 100, so the last view shown is the first to fade.
            long startDelay = (animDuration / mapTypeViews.length) * (mapTypeViews.length - i);
            v.animate()
                    .alpha(0.f)
                    .setStartDelay(startDelay);
        }
    }

    /**
     * 地图类型
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void mapChangeClick(final View view) {
        Utils.clickFeedback(view.getContext());
        // The tag must hold an integer map type, because Integer.parseInt throws on any other text
        // or a null tag string.
        String tag = view.getTag().toString();
        LocationActivity.mapType = Integer.parseInt(tag);
        Transition changeTransform = TransitionInflater.from(this).inflateTransition(R.transition.fade_item_chosen);
        changeTransform.addListener(new TransitionAdapter() {
            @Override public void onTransitionEnd(Transition transition) {
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
        // The transition is begun before the layout and visibility changes below, so it captures
        // the start state and animates into those changes.
        TransitionManager.beginDelayedTransition(contentRoot, changeTransform);
        // New wrap-content params centered in the parent replace the view's old ones, which moves
        // the chosen view to the middle.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);


        for (View v : mapTypeViews) {
            if (v != view) {
                v.setVisibility(View.INVISIBLE);
            }
        }

        // The scale makes half the drawable's height equal half the root's diagonal. For example,
        // a 1080x1920 root has a diagonal of about 2203, half being 1101.5; with a drawable 200
        // high the scale is 1101.5 / 100 ≈ 11.
        float scale = (float) (Math.sqrt((contentRoot.getHeight() * contentRoot.getHeight()) + (contentRoot.getWidth()
                * contentRoot.getWidth())) / 2.f) / (background.getDrawable().getIntrinsicHeight() / 2.f);
        Matrix matrix = new Matrix(background.getImageMatrix());
        // The scale pivots on the view's center, and the MATRIX scale type is required for
        // setImageMatrix to take effect.
        matrix.postScale(scale, scale, background.getWidth() / 2.f, background.getHeight() / 2.f);
        background.setScaleType(ImageView.ScaleType.MATRIX);
        background.setImageMatrix(matrix);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_map);
        animDuration = getResources().getInteger(R.integer.default_anim_duration);

        contentRoot = findViewById(R.id.content_root);
        background = findViewById(R.id.background);
        mapTypeViews = new View[]{
                findViewById(R.id.normal),
                findViewById(R.id.satellite),
                findViewById(R.id.terrain),
                findViewById(R.id.hybrid)};

        // Views are hidden only on a fresh start; on recreation they are left as they are.
        if (savedInstanceState == null) {
            background.setVisibility(View.INVISIBLE);
            for (View v : mapTypeViews) {
                v.setAlpha(0);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(new TransitionAdapter() {
                @Override public void onTransitionEnd(Transition transition) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The listener removes itself so the reveal and fade-in run only once.
                        getWindow().getSharedElementEnterTransition().removeListener(this);
                    }
                    revealBackground();
                    fadeInViews();
                }
            });
        }
    }

    /**
     * Calls the base back handling directly, skipping this class's onBackPressed override, which
     * would only restart the exit animation.
     */
    private void closeScreen() {
        super.onBackPressed();
    }
}
