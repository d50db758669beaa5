/* Stand-in for Google Places' PlaceAutocompleteFragment (play-services-places): a plain search box that keeps its listener; choose(Place) plays a person picking a suggestion. */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.location.places.Place;

public class PlaceAutocompleteFragment extends Fragment {

    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain text box that suggests nothing and never calls the listener itself; only choose
        // does, and it throws NullPointerException when no listener was set.
        EditText search = new EditText(inflater.getContext());
        search.setHint("Search");
        search.setBackgroundColor(0xFFFFFFFF);
        return search;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void choose(Place place) {
        listener.onPlaceSelected(place);
    }
}
