/*
 * Drives saving end to end under Robolectric: each test starts from the main activity with the
 * triangle A, B, C tapped onto the map, opens SaveActivity from the save_measure button, types a
 * name and taps save, then checks what Libs stored and what the list rows show. Stored measures
 * sit under keys "1", "2" and so on in save order, with MAX_ID counting them and ALL_MEASURE
 * holding the list. Row labels number positions from 1, newest first, so a label is not the
 * storage key.
 */
package com.easy.find.nearby.place.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.easy.find.nearby.place.R;
import com.easy.find.nearby.place.model.Measure;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.easy.find.nearby.place.activities.MeasureTest.A;
import static com.easy.find.nearby.place.activities.MeasureTest.B;
import static com.easy.find.nearby.place.activities.MeasureTest.C;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving a measure, the saved list, deleting one and loading one back onto the map. */
public class SaveTest extends AppTest {

    AdmobAdsActivity activity;
    GoogleMap map;

    @Before
    public void measureATriangle() {
        // Every test gets a fresh activity and the map it drew on.
        activity = launch(true).get();
        map = map(activity);
        // These three taps give the measure its points; the saves below expect them back in
        // exactly this order.
        map.click(A);
        map.click(B);
        map.click(C);
    }

    /**
     * The save screen must already be open; an empty name takes the path checked in
     * anEmptyNameStoresNothing.
     */
    static void save(SaveActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        click(screen, R.id.save_icon);
    }

    /** The saved list, laid out so that each row is bound. */
    static RecyclerView list(SaveActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycleViewListSaved);
        // A RecyclerView creates and binds row holders only during layout, so without these two
        // calls findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        return list;
    }

    static SaveMeasureRecyclerViewAdapter.ViewHolder row(SaveActivity screen, int position) {
        // Each call lays the list out again, so it sees adapter changes made since the last call;
        // a row beyond the laid-out height would have no holder.
        return (SaveMeasureRecyclerViewAdapter.ViewHolder) list(screen).findViewHolderForAdapterPosition(position);
    }

    static List<String> rows(SaveActivity screen) {
        List<String> rows = new ArrayList<>();
        // The count is read on every pass, and row() re-runs layout each time.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            rows.add(row(screen, i).nameView.getText().toString());
        }
        return rows;
    }

    @Test
    public void aNameStoresTheMeasureAndListsIt_aSecondSaveOnTheSameVisitOverwritesIt() {
        SaveActivity screen = open(activity, R.id.save_measure, SaveActivity.class);
        save(screen, "Field");
        // The first save of a visit goes to key "1" as JSON holding the name and the points.
        String stored = Libs.readData(app(), "1");
        assertTrue(stored.contains("\"name\":\"Field\""));
        assertEquals(List.of(A, B, C), new Gson().fromJson(stored, Measure.class).getPoints());
        assertEquals(1, Libs.getInt(app(), "MAX_ID"));
        assertEquals(List.of("1.Field"), rows(screen));

        // A second save from the same open screen overwrites that visit's key: the name changes to
        // Meadow and no key "2" appears.
        save(screen, "Meadow");
        assertTrue(Libs.readData(app(), "1").contains("\"name\":\"Meadow\""));
        assertEquals("", Libs.readData(app(), "2"));
        assertEquals(List.of("1.Meadow"), rows(screen));
    }

    @Test
    public void savingAgainAfterDeletingThisVisitsSaveKeepsTheOlderOnes() {
        // The first visit saves "old"; the second visit is a new screen, so its save goes to a new
        // key.
        save(open(activity, R.id.save_measure, SaveActivity.class), "old");
        SaveActivity screen = open(activity, R.id.save_measure, SaveActivity.class);
        save(screen, "new");
        // Row 0 is the newest, "new"; deleting it and saving again must add "newer" without
        // touching "old".
        row(screen, 0).deleteButton.performClick();
        save(screen, "newer");
        assertEquals(List.of("1.newer", "2.old"), rows(screen));
    }

    @Test
    public void theListStaysWhenTheScreenIsRecreated() {
        save(open(activity, R.id.save_measure, SaveActivity.class), "Field");
        // Tapping the button once more records the Intent that starts the save screen, which is
        // then built and recreated to prove the list is reloaded.
        click(activity, R.id.save_measure);
        ActivityController<SaveActivity> screen =
                Robolectric.buildActivity(SaveActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(List.of("1.Field"), rows(screen.recreate().get()));
    }

    @Test
    public void anEmptyNameStoresNothing() {
        SaveActivity screen = open(activity, R.id.save_measure, SaveActivity.class);
        save(screen, "");
        // The toast text includes its leading space; nothing reaches ALL_MEASURE and MAX_ID stays
        // 0.
        assertEquals(" PLEASE INPUT NAME", ShadowToast.getTextOfLatestToast());
        assertEquals("", Libs.getString(app(), "ALL_MEASURE"));
        assertEquals(0, Libs.getInt(app(), "MAX_ID"));
    }

    @Test
    public void deletingKeepsTheNewestFirstOrder_tappingOneBringsItBackOnTheMap() {
        for (String name : new String[]{"one", "two", "three"}) {
            // Each save uses a freshly opened screen, so the three names get three keys.
            save(open(activity, R.id.save_measure, SaveActivity.class), name);
        }
        SaveActivity screen = open(activity, R.id.save_measure, SaveActivity.class);
        assertEquals(List.of("1.three", "2.two", "3.one"), rows(screen));

        // Row 1 is "two", stored second under key "2"; deleting it empties that key and keeps
        // "one" in ALL_MEASURE.
        row(screen, 1).deleteButton.performClick();
        assertEquals(List.of("1.three", "2.one"), rows(screen));
        assertEquals("", Libs.readData(app(), "2"));
        assertTrue(Libs.getString(app(), "ALL_MEASURE").contains("one"));

        // Clearing the map first means any markers found afterwards can only come from loading the
        // saved measure.
        click(activity, R.id.clear_marker);
        assertTrue(map.getMarkers().isEmpty());
        // After the delete, row 1 is "one", saved from A, B, C; tapping it must close the list and
        // redraw those points as markers and as the first polyline.
        row(screen, 1).rootView.performClick();
        runAnimations();
        assertTrue(screen.isFinishing());
        List<LatLng> plotted = new ArrayList<>();
        for (Marker marker : activity.measureMarkers) {
            plotted.add(marker.getPosition());
        }
        assertEquals(List.of(A, B, C), plotted);
        assertEquals(List.of(A, B, C), map.getPolylines().get(0).getPoints());
    }
}
