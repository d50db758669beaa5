/*
 * Lets the user name and save the points passed in the "array_latlng" JSON extra as a Measure, and
 * lists saved measures in a two-column grid. Data lives in Libs key-value storage: each measure as
 * JSON under its id string, the whole list under "ALL_MEASURE", and the highest id under "MAX_ID".
 * Tapping a saved item records its id and runs the chosen-item transition, which finishes the
 * activity and broadcasts "load_measure" with that id. Entry and exit use a circular reveal of the
 * background plus staggered fades of the menu views, and back closes only after the circle
 * shrinks.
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
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.easy.find.nearby.place.R;
import com.easy.find.nearby.place.model.Measure;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SaveActivity extends AppCompatActivity {

    /**
     * The adapter is given this same list object, so its deletions and the inserts made here show
     * up in both places.
     */
    ArrayList<Measure> measures = new ArrayList<Measure>();
    /**
     * Points for the next save, taken from the intent extra; the list stays empty if the extra is
     * missing.
     */
    ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
    RecyclerView recyclerView;
    SaveMeasureRecyclerViewAdapter adapter;
    /**
     * Loaded from "MAX_ID" in onCreate; a save on this screen uses id maxId + 1.
     */
    int maxId;
    /**
     * The id sent in the "load_measure" broadcast; it stays -1 until loadMeasure sets it.
     */
    int selectedId = -1;
    /**
     * After the first save on this screen, later saves replace that save's entry in the list
     * instead of adding to it.
     */
    boolean firstSave = true;
    private ViewGroup contentRoot;
    private int animDuration;
    private ImageView background;
    /**
     * Holds the name field, the save icon and the one-pixel view, and their order sets the fade
     * stagger.
     */
    private View[] menuViews;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Animator createRevealAnimator(boolean reveal) {
        // The circle is centered with a radius reaching a corner: a 1080x1920 view gives radius
        // hypot(540, 960) ≈ 1101.
        int x = background.getWidth() / 2;
        int y = background.getHeight() / 2;
        int radius = (int) Math.hypot(x, y);

        Animator revealAnimator;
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
        background.setVisibility(View.VISIBLE);
        Animator revealAnimator = createRevealAnimator(true);
        revealAnimator.start();
    }

    private void hideBackground() {
        Animator revealAnimator = createRevealAnimator(false);
        // The delay lets the staggered menu fade-out start first. closeScreen() runs only after the
        // circle closes.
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
        for (int i = 0; i < menuViews.length; i++) {
            View v = menuViews[i];
            // With animDuration 300 and three views the step is 100, so the delays are 100, 200
            // and 300; integer division makes the step 0 if animDuration is under 3.
            long startDelay = (animDuration / menuViews.length) * (i + 1);
            v.animate()
                    .alpha(1.f)
                    .setStartDelay(startDelay);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void fadeOutViews() {
        for (int i = 0; i < menuViews.length; i++) {
            View v = menuViews[i];
            // The reverse of the fade-in: view 0 waits longest, and the last view fades first.
            long startDelay = (animDuration / menuViews.length) * (menuViews.length - i);
            v.animate()
                    .alpha(0.f)
                    .setStartDelay(startDelay);
        }
    }

    public void addRecord(View view) {
        Utils.clickFeedback(view.getContext());
        AppCompatEditText name = findViewById(R.id.name);
        String measureName = name.getText().toString();
        // An empty name only shows a toast, and nothing is stored.
        if(TextUtils.isEmpty(measureName)){
            Toast.makeText(getApplicationContext()," PLEASE INPUT NAME",Toast.LENGTH_LONG).show();
        }else {
            Measure measure = new Measure();
            // maxId is not advanced here, so repeated saves in one visit reuse id maxId + 1 and
            // overwrite the same stored record. Its entry in the list is replaced to match.
            measure.setId(maxId + 1);
            // The measure keeps a reference to the latLngs list itself.
            measure.setLatLngs(latLngs);
            measure.setName(measureName);
            Libs.putString(getApplicationContext(),String.valueOf(maxId + 1),new Gson().toJson(measure));
            // A later visit reads this back in onCreate, so its first save takes the next unused
            // id.
            Libs.putInt(getApplicationContext(),"MAX_ID",maxId+1);
            // The entry is removed only when this visit has already inserted one, and it is found by
            // its id, as the adapter may have deleted or moved it, so earlier saved entries are kept.
            if(!firstSave){
                for (int i = measures.size() - 1; i >= 0; i--) {
                    if (measures.get(i).getId() == maxId + 1) {
                        measures.remove(i);
                    }
                }
            }
            firstSave = false;
            // The newest measure goes to index 0 so it shows first. The whole list is then
            // rewritten under "ALL_MEASURE" so it matches the per-id record.
            measures.add(0,measure);
            Libs.putString(getApplicationContext(),"ALL_MEASURE",new Gson().toJson(measures));
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Called from a row click in the adapter. It passes recyclerView as the chosen view, so the
     * grid is centered while the menu views are hidden before the broadcast goes out.
     */
    public void loadMeasure(int id) {
        Utils.clickFeedback(getApplicationContext());
        selectedId = id;
        saveClick(recyclerView);
    }

    /**
     * super is not called here; the activity closes from closeScreen after the circle shrinks.
     */
    public void onBackPressed() {
        fadeOutViews();
        hideBackground();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        maxId = Libs.getInt(getApplicationContext(),"MAX_ID");
        animDuration = getResources().getInteger(R.integer.default_anim_duration);
        contentRoot = findViewById(R.id.content_root);
        background = findViewById(R.id.background);
        menuViews = new View[]{
                findViewById(R.id.name),
                findViewById(R.id.save_icon),
                findViewById(R.id.one_pixel_view)};
        recyclerView = findViewById(R.id.recycleViewListSaved);
        // The grid shows two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        String latlng = getIntent().getStringExtra("array_latlng");
        if(!TextUtils.isEmpty(latlng)){
            // A TypeToken supplies the generic list type that Gson needs to rebuild the points as
            // LatLng objects.
            latLngs =  new Gson().fromJson(latlng
                    , new TypeToken<ArrayList<LatLng>>() {}.getType());
        }
        String allMeasures = Libs.getString(getApplicationContext(),"ALL_MEASURE");
        if(!TextUtils.isEmpty(allMeasures)){
            // The stored list replaces the default empty one before the adapter is built, because
            // the adapter keeps the reference it is handed.
            measures =  new Gson().fromJson(allMeasures
                    , new TypeToken<ArrayList<Measure>>() {}.getType());
        }
        adapter = new SaveMeasureRecyclerViewAdapter(measures,SaveActivity.this);
        recyclerView.setAdapter(adapter);
        // Views are hidden only on a fresh start; on recreation they are left as they are.
        if (savedInstanceState == null) {
            background.setVisibility(View.INVISIBLE);
            for (View v : menuViews) {
                v.setAlpha(0);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(new TransitionAdapter() {
                @Override public void onTransitionEnd(Transition transition) {
                    // The listener removes itself so the reveal and fade-in run only once.
                    getWindow().getSharedElementEnterTransition().removeListener(this);
                    revealBackground();
                    fadeInViews();
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void saveClick(final View view) {
        Transition changeTransform = TransitionInflater.from(this).inflateTransition(R.transition.fade_item_chosen);
        changeTransform.addListener(new TransitionAdapter() {
            // When the transition ends, the activity finishes and broadcasts selectedId, which is
            // -1 unless loadMeasure set it.
            @Override public void onTransitionEnd(Transition transition) {
                finish();
                Intent intent = new Intent("load_measure");
                intent.putExtra("id",selectedId);
                sendBroadcast(intent);
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
        // The transition begins before the layout and visibility changes, so it animates into
        // them.
        TransitionManager.beginDelayedTransition(contentRoot, changeTransform);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);


        for (View v : menuViews) {
            if (v != view) {
                v.setVisibility(View.INVISIBLE);
            }
        }

        // The scale makes half the drawable's height equal half the root's diagonal: a 1080x1920
        // root (half diagonal ≈ 1101.5) with a drawable 200 high gives a scale of about 11.
        float scale = (float) (Math.sqrt((contentRoot.getHeight() * contentRoot.getHeight()) + (contentRoot.getWidth()
                * contentRoot.getWidth())) / 2.f) / (background.getDrawable().getIntrinsicHeight() / 2.f);
        Matrix matrix = new Matrix(background.getImageMatrix());
        matrix.postScale(scale, scale, background.getWidth() / 2.f, background.getHeight() / 2.f);
        background.setScaleType(ImageView.ScaleType.MATRIX);
        background.setImageMatrix(matrix);
    }

    /**
     * Calls the base back handling directly, skipping this class's onBackPressed override.
     */
    private void closeScreen() {
        super.onBackPressed();
    }
}
