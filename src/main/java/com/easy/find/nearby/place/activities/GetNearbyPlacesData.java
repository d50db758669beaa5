/*
 * Background task that downloads nearby-places data from a URL and puts a marker on the given map
 * for each parsed place. execute takes the GoogleMap first and the URL string second.
 * doInBackground fetches off the UI thread, and onPostExecute parses and draws on the UI thread;
 * the two share the map through a field.
 */
package com.easy.find.nearby.place.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;

public class GetNearbyPlacesData extends AsyncTask {

    /**
     * These fields are set by fetchPlacesData on the worker thread; the map is read later on the
     * UI thread in addMarkers.
     */
    String url;
    String result;
    GoogleMap map;

    /**
     * Wrong param types throw ClassCastException, which is caught and logged. result then stays
     * null, and handleResult shows nothing.
     */
    protected String fetchPlacesData(Object... objects) {

        try {
            map = (GoogleMap) objects[0];
            url = (String) objects[1];
            DownloadUrl downloadUrl = new DownloadUrl();
            result = downloadUrl.downloadUrl(url);
        } catch (Exception e) {
            Log.d("GooglePlacesReadTask", e.toString());
        }
        return result;
    }

    protected void handleResult(String s) {
        // A null result from a failed cast or missing params stops here. An empty string from a
        // failed download still goes to the parser.
        if (s == null) {
            return;
        }
        DataParser parser = new DataParser();
        List<HashMap<String, String>> nearbyPlaceList = parser.parse(s);
        addMarkers(nearbyPlaceList);
    }

    private void addMarkers(List<HashMap<String, String>> nearbyPlaceList) {
        // Each place moves the camera to its own position, so the view ends on the last place in
        // the list, at zoom level 11. lat and lng must be present and numeric, or parseDouble
        // throws.
        for (int i = 0; i < nearbyPlaceList.size(); i++) {
            Log.d("onPostExecute", "Entered into showing locations");
            MarkerOptions markerOptions = new MarkerOptions();
            HashMap<String, String> googlePlace = nearbyPlaceList.get(i);
            double lat = Double.parseDouble(googlePlace.get("lat"));
            double lng = Double.parseDouble(googlePlace.get("lng"));
            String placeName = googlePlace.get("place_name");
            String vicinity = googlePlace.get("vicinity");
            String reference = googlePlace.get("reference");

            for (Object key : googlePlace.keySet()) {
                Log.d("=========", key.toString());

            }

            LatLng latLng = new LatLng(lat, lng);
            markerOptions.position(latLng);
            markerOptions.title(placeName + " : " + vicinity);
            markerOptions.icon(BitmapDescriptorFactory
                    .defaultMarker(BitmapDescriptorFactory.HUE_CYAN));
            map.addMarker(markerOptions);
            //move map camera
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            map.animateCamera(CameraUpdateFactory.zoomTo(11));
        }
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchPlacesData(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((String) o);
    }
}
