/*
 * Abstract map screen that first gets fine-location permission, then connects a Play Services
 * location client, checks the device location settings, loads the map and starts a background
 * location service. Three broadcast receivers, registered in onStart and unregistered in onStop,
 * drive it. The first location fix after the map is ready centers the camera and stops the
 * service, a load request replots a saved measure, and a nearby request searches for places around
 * the camera target. Map taps add numbered measure points, and updateMeasurements redraws the
 * polygon, the polyline and the distance, area and perimeter labels from them. Most helpers rely
 * on googleMap, which stays null until onMapReady runs.
 */
package com.easy.find.nearby.place.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easy.find.nearby.place.R;
import com.easy.find.nearby.place.data.services.BackgroundLocationService;
import com.easy.find.nearby.place.model.CurrentLocation;
import com.easy.find.nearby.place.model.Measure;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class LocationActivity extends BaseAdsAcitivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, PlaceSelectionListener, OnMapReadyCallback {

	/**
	 * Request code that onActivityResult matches to recognise the place picker's result; any other
	 * code is passed to the superclass.
	 */
	private static final int PLACE_PICKER_REQUEST = 1;

	@Bind(R.id.shareBtn)
	View mShareButton;

	@Bind(R.id.findNearByTxt)
	View mFindNearByTxt;

	@Bind(R.id.pickAPlaceTxt)
	View mPickAPlaceTxt;

	@Bind(R.id.save_measure)
	View mSaveMeasure;

	@Bind(R.id.change_map_type)
	View mChangeMapType;

	/**
	 * Static, so a value set from another screen outlasts this instance; onResume passes it to
	 * setMapType, whose switch acts only on 0 to 4 and ignores anything else.
	 */
	public static int mapType = GoogleMap.MAP_TYPE_NORMAL;
	/**
	 * Built and connected once in initLocationClient, and disconnected in onDestroy.
	 */
	GoogleApiClient apiClient;
	/**
	 * Set in onMapReady; before that, several public entry points check for null and return early.
	 */
	private GoogleMap googleMap;
	/**
	 * Set from the place picker's result; it bounds the next picker and lets the nearby-search
	 * result redraw its marker after the map has been cleared.
	 */
	Place selectedPlace;
	CurrentLocation currentLocation;

	/**
	 * Non-null only while this activity has started the service; startLocationService checks it to
	 * avoid a second start, and locationReceiver stops the service and resets this field.
	 */
	Intent backgroundServiceIntent;

	// Request code for the location permission
	public static final int locationPermissionRequestCode = 11;
	private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
	private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
	private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

	// Util for plotting on map
	IconUtils iconUtils;
	LatLng selectedLatLng;
	/**
	 * The area, distance and perimeter label markers are each replaced, not added to, on every
	 * updateMeasurements call.
	 */
	Marker areaMarker;
	Marker distanceMarker;
	Marker perimeterMarker;
	/**
	 * selectedMarker carries the tag "markerMe", which the marker click listener checks to reopen
	 * the place picker; addressMarker is its text label.
	 */
	Marker selectedMarker, addressMarker;
	Polygon areaPolygon;
	Polyline measurePolyline;

	/**
	 * shouldFitCamera lets only the first fix received after the map is ready move the camera;
	 * mapReady turns true at the very end of onMapReady.
	 */
	boolean shouldFitCamera = true, mapReady = false;

	/**
	 * Sent unchanged as the radius parameter of the nearby-search URL.
	 */
	private int searchRadius = 5000;

	BroadcastReceiver loadMeasureReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "id" extra gives -1, which loadSavedMeasure still uses as its storage key.
			int savedMeasureIndex = intent.getIntExtra("id", -1);
			loadSavedMeasure(savedMeasureIndex);
		}
	};

	BroadcastReceiver nearbyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// nextInt(2) returns 0 or 1, so an ad is shown on roughly half of the nearby requests.
			int ran = new Random().nextInt(2);
			if (ran == 1) {
				showAd();
			}
			String placeName = intent.getStringExtra("nearby_name");
			// The search centers on the current camera target, not on the last fix; no search is
			// run until the map exists.
			if (googleMap != null) {
				double latitude = googleMap.getCameraPosition().target.latitude;
				double longitude = googleMap.getCameraPosition().target.longitude;
				searchNearbyPlaces(latitude, longitude, placeName);
			}
		}
	};

	/**
	 * Receives location updates from the background location service
	 */
	BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String json = intent.getStringExtra("currentLocation");
			Gson gson = new Gson();
			Type currentLocationType = new TypeToken<CurrentLocation>() {
			}.getType();
			// The latest fix is always stored, but the camera and service steps below run only
			// once the map is ready, so the service keeps running until a fix arrives after
			// onMapReady.
			currentLocation = gson.fromJson(json, currentLocationType);
			if (googleMap != null && mapReady) {
				if (shouldFitCamera) {
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					LatLngBounds bounds = MapsCommon.boundsAround(200, new LatLng(currentLocation.latitude,
							currentLocation.longitude));
					builder.include(bounds.northeast);
					builder.include(bounds.southwest);
					googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), cameraPadding));
					shouldFitCamera = false;
				}

				// After the first handled fix the service is stopped, so the app gets no more
				// updates until startLocationService runs again.
				if (backgroundServiceIntent != null) {
					stopService(backgroundServiceIntent);
					backgroundServiceIntent = null;
				}
			}

		}
	};

	// Define fill color for polygon
	int fillColor = 0x353c50ff;

	int dimColor = 0xff3c50ff;

	// Color to highlight a clicked polyline
	int highlightFillColor = 0x35800000;

	/**
	 * Measure markers in tap order; labelMarkers holds their number labels at the same positions,
	 * so label n belongs to measureMarkers.get(n - 1).
	 */
	ArrayList<Marker> measureMarkers = new ArrayList<>();
	ArrayList<Marker> labelMarkers = new ArrayList<>();

	/**
	 * Padding used when fitting the camera to bounds
	 */
	int cameraPadding = 45;

	int polylineClickCount = 0;

	/**
	 * Runs at most once per instance because of the null check. initMap and startLocationService
	 * are reached both from onConnected and from a SUCCESS settings result here;
	 * startLocationService's own null check keeps the service from starting twice.
	 */
	private void initLocationClient() {
		if (apiClient == null) {
			apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
					.addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
			apiClient.connect();

			final LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			// Interval values are in milliseconds; this request is only used to describe the
			// location needs for the settings check.
			locationRequest.setInterval(30000);
			locationRequest.setFastestInterval(5000);
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

			// Always show the dialog asking to enable location
			builder.setAlwaysShow(true);

			PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
					.checkLocationSettings(apiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final Status status = result.getStatus();
					LocationSettingsStates states = result.getLocationSettingsStates();
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.SUCCESS:
							initMap();
							startLocationService();
							break;
						// The system dialog's answer comes back to onActivityResult with request
						// code 1000, which falls through to the superclass there.
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							// Location settings are not satisfied. But could be fixed by showing the user
							// a dialog.
							try {
								// Show the dialog by calling startResolutionForResult(),
								// and check the result in onActivityResult().
								status.startResolutionForResult(
										LocationActivity.this, 1000);
							} catch (IntentSender.SendIntentException e) {
								// Ignore the error.
							}
							break;
						// Nothing is started on this status, so the map and service then depend
						// only on onConnected.
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							break;
					}
				}
			});

		}
	}

	private void startLocationService() {
		if (backgroundServiceIntent == null) {
			backgroundServiceIntent = new Intent(this, BackgroundLocationService.class);
			this.startService(backgroundServiceIntent);
		}
	}

	/**
	 * Removes the measure markers, number labels, polyline and polygon. The area, distance and
	 * perimeter labels are left for updateMeasurements to remove or replace as points are added
	 * again.
	 */
	private void clearMeasureOverlays() {
		if (measureMarkers != null) {
			for (int n = 0; n < measureMarkers.size(); n++) {
				measureMarkers.get(n).remove();
			}
			measureMarkers.clear();
		}

		if (labelMarkers != null) {
			for (int n = 0; n < labelMarkers.size(); n++) {
				labelMarkers.get(n).remove();
			}
			labelMarkers.clear();
		}

		if (measurePolyline != null) {
			measurePolyline.remove();
			measurePolyline = null;
		}

		if (areaPolygon != null) {
			areaPolygon.remove();
		}

	}

	private void searchNearbyPlaces(double latitude, double longitude, String placeName) {
		// clear() removes every overlay on the map, including the selected-place marker;
		// GetNearByPlaceDataAndKeepMarker draws that marker again when the results arrive.
		googleMap.clear();
		String url = buildNearbyUrl(latitude, longitude, placeName);
		// The task receives the map and the URL as its two parameters, in that order.
		Object[] objToExecute = new Object[2];
		objToExecute[0] = googleMap;
		objToExecute[1] = url;
		if (NetworkUtils.isNetworkAvailable(LocationActivity.this)) {
			try {
				new GetNearByPlaceDataAndKeepMarker().execute(objToExecute);
			} catch (Throwable e) {
				Logger.getInstance().error(getClass(), "ERROR");
			}
		} else {
			Toast.makeText(this, "Network offline", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * cameraMode 0 animates and 1 jumps to the bounds of all points; any other value, such as the
	 * 999 from loadSavedMeasure, leaves the camera alone. The camera is only refit once there are
	 * at least two points. The new label shows the list size, so the third tap is labelled "3".
	 */
	private void addMeasurePoint(LatLng latLng, int cameraMode) {

		if (iconUtils == null) {
			iconUtils = new IconUtils(googleMap);
		}

		MarkerOptions markerOptions = new MarkerOptions().position(latLng).draggable(true);
		markerOptions
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils
						.getBitmap(R.drawable.start, getResources())));
		Marker marker = googleMap.addMarker(markerOptions);
		measureMarkers.add(marker);

		Marker labelMarker = iconUtils.createMarker(this, String.valueOf(measureMarkers.size()), latLng, 0.5f, 2.6f);
		labelMarkers.add(labelMarker);

		// The copy is handed to updateMeasurements, which uses it for the centroid when there are
		// three or more points.
		ArrayList<Marker> markersCopy = new ArrayList<Marker>(measureMarkers);
		Marker[] markerArray = new Marker[markersCopy.size()];
		LatLngBounds bounds = computeBounds(markersCopy.toArray(markerArray));

		if (measureMarkers.size() > 1) {
			if (cameraMode == 0) {
				googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, cameraPadding));
			} else if (cameraMode == 1) {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, cameraPadding));
			}
		}
		updateMeasurements(markersCopy);

	}

	/**
	 * Keeps at most one selected marker and one address label by removing the old ones first. The
	 * label reads address followed by the phone number in parentheses; the name argument is not
	 * shown.
	 */
	private void showSelectedPlace(LatLng position, String name, String address, String phoneNumber) {
		if (googleMap == null) {
			return;
		}
		if (selectedMarker != null) {
			selectedMarker.remove();
		}

		MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(
				position.latitude, position.longitude));
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils
				.getBitmap(R.drawable.select, getResources())));
		selectedMarker = googleMap.addMarker(markerOptions);
		selectedMarker.setTag("markerMe");
		if (addressMarker != null) {
			addressMarker.remove();
		}
		addressMarker = iconUtils.createMarker(this, address + "(" + phoneNumber + ")", position, 0.5f, 0f);

		googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
	}

	/**
	 * Fewer than two points removes the labels; exactly two draws the shapes and labels the
	 * straight distance at the midpoint. Three or more labels acreage, path distance and perimeter
	 * at the centroid. intValue truncates, so 123.9 m shows as "123(m)".
	 */
	private void updateMeasurements(ArrayList<Marker> temp) {
		double[] centroid;
		Double area = SphericalUtil.markersArea(measureMarkers);
		if (measureMarkers.size() < 2) {
			if (areaMarker != null) {
				areaMarker.remove();
			}
			if (distanceMarker != null) {
				distanceMarker.remove();
			}
			if (perimeterMarker != null) {
				perimeterMarker.remove();
			}
		} else if (measureMarkers.size() == 2) {

			centroid = MapsCommon.centroid(measureMarkers);
			Double distance = MapsCommon.distance(measureMarkers.get(0).getPosition(),
					measureMarkers.get(1).getPosition());
			LatLng areaCenter = new LatLng(centroid[0], centroid[1]);
			if (areaMarker != null) {
				areaMarker.remove();
			}
			if (distanceMarker != null) {
				distanceMarker.remove();
			}
			distanceMarker = iconUtils.createMarker(this, "Distance = " +
					String.valueOf(distance.intValue()) + "(m)", areaCenter, 0.5f, 3.5f);

			drawPolygon(extractPositions(measureMarkers));
			drawPolyline(extractPositions(measureMarkers));
		} else {
			drawPolygon(extractPositions(measureMarkers));
			drawPolyline(extractPositions(measureMarkers));

			centroid = MapsCommon.centroid(temp);
			LatLng areaCenter = new LatLng(centroid[0], centroid[1]);
			if (areaMarker != null) {
				areaMarker.remove();
			}
			areaMarker = iconUtils.createMarker(this, "Acreage = " + String.valueOf(area.intValue()) + "(m\u00b2)",
					areaCenter, 0f, -1f);
			if (distanceMarker != null) {
				distanceMarker.remove();
			}
			if (measurePolyline != null) {
				Double distance = SphericalUtil.pathLength(measurePolyline.getPoints());
				distanceMarker = iconUtils.createMarker(this, "Distance = " +
						String.valueOf(distance.intValue()) + "(m)", areaCenter, 0f, 1f);
			}

			if (perimeterMarker != null) {
				perimeterMarker.remove();
			}
			// Closing the path back to the first point turns the path length into the perimeter:
			// for points A, B and C, the distance is AB + BC and the perimeter is AB + BC + CA.
			List<LatLng> closedPath = measurePolyline.getPoints();
			closedPath.add(measureMarkers.get(0).getPosition());

			Double perimeter = SphericalUtil.pathLength(closedPath);
			perimeterMarker = iconUtils.createMarker(this,
					"Perimeter = " + String.valueOf(perimeter.intValue()) + "(m)", areaCenter, 0f, 0f);

		}
	}

	private String buildNearbyUrl(double latitude, double longitude, String placeName) {
		// A configured base URL is used when it isn't empty, otherwise the built-in nearby-search
		// endpoint; either base must already end with the query separator, because "location=" is
		// appended directly.
		String placesUrl = Libs.getString(this, "PLACES_URL");
		StringBuilder googlePlaceUrl = new StringBuilder(placesUrl.isEmpty() ?
				"https://maps.googleapis.com/maps/api/place/nearbysearch/json?" : placesUrl);
		// For example, 12.5, 77.1 and "cafe" give location=12.5,77.1&radius=5000&type=cafe
		// followed by the key and sensor parameters.
		googlePlaceUrl.append("location=" + latitude + "," + longitude);
		googlePlaceUrl.append("&radius=" + searchRadius);
		googlePlaceUrl.append("&type=" + encodeQueryValue(placeName));
		googlePlaceUrl.append("&key=YOUR_PLACES_API_KEY");
		googlePlaceUrl.append("&sensor=true");

		// The API key is left out of the log
		Log.d("getUrl", googlePlaceUrl.toString().replaceAll("&key=[^&]*", ""));
		return googlePlaceUrl.toString();
	}

	/**
	 * String.valueOf turns a null name into the text "null", and spaces are encoded as "+". Java
	 * always supports UTF-8, so the catch branch is not expected to run.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The parameter hides the field of the same name; it reads only the list that is passed in.
	 */
	private ArrayList<LatLng> extractPositions(ArrayList<Marker> measureMarkers) {
		ArrayList<LatLng> positions = new ArrayList<>();
		for (Marker m : measureMarkers) {
			positions.add(m.getPosition());
		}
		return positions;
	}

	/**
	 * Needs at least two corners. It replaces any earlier polygon, so at most one area polygon is
	 * on the map, and geodesic edges follow the earth's curvature.
	 */
	private void drawPolygon(List<LatLng> polygonCorners) {

		if (polygonCorners != null && polygonCorners.size() != 0 && polygonCorners.size() >= 2) {

			PolygonOptions areaPolygonOptions = new PolygonOptions();
			LatLng[] latLngs = new LatLng[polygonCorners.size()];

			for (int i = 0; i < polygonCorners.size(); i++) {
				latLngs[i] = polygonCorners.get(i);
			}
			areaPolygonOptions.add(latLngs);
			areaPolygonOptions.strokeColor(0x35008000);
			areaPolygonOptions.strokeWidth(1);
			areaPolygonOptions.fillColor(fillColor);
			areaPolygonOptions.geodesic(true);
			if (areaPolygon != null) {
				areaPolygon.remove();
			}

			areaPolygon = googleMap.addPolygon(areaPolygonOptions);
		}

	}

	/**
	 * Replaces the previous polyline. The click listener is set again on every redraw, and the map
	 * keeps only the latest one. A click toggles the line between the two colors and then tours
	 * its points, 300 ms per step.
	 */
	private void drawPolyline(List<LatLng> polylinePoints) {

		if (polylinePoints != null && polylinePoints.size() != 0 && polylinePoints.size() >= 2) {

			PolylineOptions polylineOptions = new PolylineOptions();
			LatLng[] latLngs = new LatLng[polylinePoints.size()];

			for (int i = 0; i < polylinePoints.size(); i++) {
				latLngs[i] = polylinePoints.get(i);
			}
			polylineOptions.add(latLngs);
			polylineOptions.color(0x6600ff00);
			polylineOptions.width(2);
			polylineOptions.clickable(true);
			polylineOptions.geodesic(true);
			if (measurePolyline != null) {
				measurePolyline.remove();
			}

			measurePolyline = googleMap.addPolyline(polylineOptions);

			polylineClickCount = 0;
			googleMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
				@Override
				public void onPolylineClick(Polyline polyline) {
					if (polyline.getColor() == fillColor) {
						polyline.setColor(highlightFillColor);
					} else {
						polyline.setColor(fillColor);
					}
					animateAlongPolyline(polyline, 300);
				}
			});
		}

	}

	/**
	 * When a place was picked before, the picker opens bounded around it. If Play Services needs
	 * repair, its error dialog is shown; if it is unavailable, a toast is shown.
	 */
	private void showPlacePicker() {
		try {
			PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();

			if (selectedPlace != null) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				LatLngBounds bounds = MapsCommon.boundsAround(200, selectedPlace.getLatLng());
				builder.include(bounds.northeast);
				builder.include(bounds.southwest);
				intentBuilder.setLatLngBounds(builder.build());
			}

			Intent intent = intentBuilder.build(this);
			// Start the Intent by requesting a result, identified by a request code.
			startActivityForResult(intent, PLACE_PICKER_REQUEST);

		} catch (GooglePlayServicesRepairableException e) {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), this, 0);
			if (errorDialog != null) {
				errorDialog.show();
			}
		} catch (GooglePlayServicesNotAvailableException e) {
			Toast.makeText(this, "Google Play Services is not available.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The layout must contain a SupportMapFragment with id map; onMapReady is called back once the
	 * map loads.
	 */
	private void initMap() {
		((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
	}

	public void unregisterLoadMeasureReceiver() {
		unregisterReceiver(loadMeasureReceiver);
	}

	public void unregisterNearbyReceiver() {
		unregisterReceiver(nearbyReceiver);
	}

	/**
	 * LatLngBounds.Builder.build throws IllegalStateException when nothing was included, so both
	 * overloads need at least one point.
	 */
	LatLngBounds computeBounds(List<LatLng> latLngs) {

		LatLngBounds.Builder latLngBound = new LatLngBounds.Builder();
		for (int i = 0; i < latLngs.size(); i++) {
			latLngBound.include(latLngs.get(i));
		}
		return latLngBound.build();
	}

	LatLngBounds computeBounds(Marker... markers) {

		LatLngBounds.Builder latLngBound = new LatLngBounds.Builder();
		for (int i = 0; i < markers.length; i++) {
			latLngBound.include(markers[i].getPosition());
		}
		return latLngBound.build();
	}

	/**
	 * If the permission is missing, a rationale toast is shown when the platform asks for one, and
	 * the request is then made either way; the answer arrives in onRequestPermissionsResult under
	 * request code 11.
	 */
	public void requestLocationPermission(final Activity activity) {
		int permissionCheck = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.ACCESS_FINE_LOCATION);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat
					.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

				// Show an expanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! The permission is
				// requested again below.
				Toast.makeText(activity,
						"Location Service permission allows us to access location data. " +
								"Please allow in App Settings for additional functionality.",
						Toast.LENGTH_LONG).show();

			}
			ActivityCompat
					.requestPermissions(activity,
							new String[]{Manifest.permission.ACCESS_FINE_LOCATION
							},
							locationPermissionRequestCode);
		}
		return;
	}

	/**
	 * Each call builds a fresh tour. start prepares one callback per point, and
	 * animateToCurrentPoint begins at point 0. Each finished camera move advances to the next
	 * point, and after the last point the camera zooms out to the whole path. duration is the time
	 * per step in milliseconds.
	 */
	public void animateAlongPolyline(Polyline polyline, int duration) {
		PolylineTour polylineTour = new PolylineTour();
		polylineTour.start(googleMap, polyline, duration);
		polylineTour.animateToCurrentPoint();
	}

	public void loadSavedMeasure(int index) {
		// The index is used as a string key, so index 3 reads the data stored under "3".
		String id = String.valueOf(index);
		String data = Libs.readData(getApplicationContext(), id);
		Type savedMeasureType = new TypeToken<Measure>() {
		}.getType();
		Gson gson = new Gson();
		Measure savedMeasure = gson.fromJson(data, savedMeasureType);
		ArrayList<LatLng> tobePlotted;
		tobePlotted = savedMeasure.getPoints();
		// Points are replotted only when the map exists and the list is not empty; camera mode 999
		// stops each point from moving the camera, and the tour afterwards shows the result.
		if (googleMap != null && tobePlotted != null && tobePlotted.size() != 0) {
			clearMeasureOverlays();
			for (int i = 0; i < tobePlotted.size(); i++) {
				addMeasurePoint(tobePlotted.get(i), 999);
			}
			// A single point draws no polyline
			if (measurePolyline != null) {
				animateAlongPolyline(measurePolyline, 500);
			}
		}
	}

	public void changeMap(View view) {
		Utils.clickFeedback(view.getContext());
		// Shared-element transition from the map-type button to MapTypeActivity, matched by the
		// transition name string.
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, mChangeMapType, getString(R.string.change_map_transition_name));
		Intent intent = new Intent(this, MapTypeActivity.class);
		startActivity(intent, options.toBundle());
	}

	/**
	 * Accepts a null view, in which case click feedback and the fade animation are skipped. It
	 * returns early unless both the measure and label lists have entries, and otherwise removes
	 * every measure overlay and label.
	 */
	public void clearMarker(View view) {
		if (view != null) {
			Utils.clickFeedback(view.getContext());
		}
		fadeInClick(view);

		if (measureMarkers == null || measureMarkers.size() == 0) {
			return;
		}

		if (labelMarkers == null || labelMarkers.size() == 0) {
			return;
		}

		for (int i = 0; i < measureMarkers.size(); i++) {
			measureMarkers.get(i).remove();
		}
		measureMarkers.clear();

		for (int i = 0; i < labelMarkers.size(); i++) {
			labelMarkers.get(i).remove();
		}

		if (areaPolygon != null) {
			areaPolygon.remove();
		}

		labelMarkers.clear();

		if (areaMarker != null) {
			areaMarker.remove();
		}
		if (distanceMarker != null) {
			distanceMarker.remove();
		}
		if (perimeterMarker != null) {
			perimeterMarker.remove();
		}
		if (measurePolyline != null) {
			measurePolyline.remove();
		}

	}

	/**
	 * Does nothing until the map exists. It maps 0 to 4 onto none, normal, satellite, terrain and
	 * hybrid, and ignores any other value.
	 */
	public void setMapType(int mapType) {

		if (googleMap == null) {
			return;
		}
		switch (mapType) {
			case 0:
				googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
				break;
			case 1:
				googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				break;
			case 2:
				googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				break;
			case 3:
				googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				break;
			case 4:
				googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				break;
		}
	}

	public void fadeInClick(View view) {
		if (view != null) {
			view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.transition_fade_in));
		}
	}

	public void findNearBy(View view) {

		Utils.clickFeedback(view.getContext());
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, mFindNearByTxt, getString(R.string.find_near_by_transition_name));
		Intent intent = new Intent(this, FindNearByActivity.class);
		startActivity(intent, options.toBundle());

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		CharSequence selectedName;
		CharSequence selectedAddress;
		CharSequence selectedPhoneNumber;

		switch (requestCode) {
			case PLACE_PICKER_REQUEST:
				if (resultCode == Activity.RESULT_OK) {
					// String.valueOf below turns a null name, address or phone number into the
					// text "null" in the label.
					selectedPlace = PlacePicker.getPlace(this, data);
					selectedName = selectedPlace.getName();
					selectedAddress = selectedPlace.getAddress();
					selectedPhoneNumber = selectedPlace.getPhoneNumber();
					String placeID = selectedPlace.getId();
					String attribution = PlacePicker.getAttributions(data);

					if (attribution == null) {
						attribution = "";
					}

					selectedLatLng = selectedPlace.getLatLng();
					showSelectedPlace(selectedPlace.getLatLng(), String.valueOf(selectedName),
							String.valueOf(selectedAddress), String.valueOf(selectedPhoneNumber));

				}
				break;
			default:
				// Covers every other request code, including 1000 from the location-settings
				// dialog.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}

	}

	@Override
	public void onConnected(Bundle bundle) {
		Log.d("onConnected", "onConnected");
		initMap();
		startLocationService();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d("onConnectionFailed", "onConnectionFailed");
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.d("onConnectionSuspended", "onConnectionSuspended");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because binding looks the views up in
		// it.
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		// Either requests the permission, and then starts the client once it is granted, or starts
		// the location client straight away.
		checkLocationPermission();
		setupAutocomplete();
	}

	@Override
	public void onDestroy() {
		// Disconnects the client before the superclass tears the activity down.
		if (apiClient != null) {
			apiClient.disconnect();
		}
		super.onDestroy();
	}

	@Override
	public void onError(Status status) {
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		this.googleMap = googleMap;

		if (iconUtils == null) {
			iconUtils = new IconUtils(this.googleMap);
		}
		int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

		// The blue my-location layer is enabled only when the permission is already granted at
		// this moment.
		if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
			this.googleMap.setMyLocationEnabled(true);
		}
		this.googleMap.setPadding(3, 3, 3, 3);
		this.googleMap.setBuildingsEnabled(true);
		this.googleMap.setIndoorEnabled(true);
		this.googleMap.getUiSettings().setAllGesturesEnabled(true);
		this.googleMap.getUiSettings().setMapToolbarEnabled(true);
		this.googleMap.getUiSettings().setCompassEnabled(true);
		this.googleMap.getUiSettings().setRotateGesturesEnabled(true);

		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only the selected-place marker reopens the picker, and returning true consumes
				// the click; false leaves the default marker behavior for all other markers.
				if (marker.getTag() != null && "markerMe".equalsIgnoreCase(marker.getTag().toString())) {
					showPlacePicker();
					return true;
				}
				return false;
			}
		});
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// Every tap on the map becomes a new measure point with an animated camera fit.
				addMeasurePoint(latLng, 0);
			}
		});
		mapReady = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPlaceSelected(Place place) {
		if (googleMap == null) {
			return;
		}
		googleMap.animateCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			// A cancelled request gives empty result arrays, which counts as denied here.
			case locationPermissionRequestCode: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d(getClass().getSimpleName(), "Permission ACCESS_FINE_LOCATION GRANTED");
					initLocationClient();
				} else {
					Log.d(getClass().getSimpleName(), "Permission ACCESS_FINE_LOCATION DENIED");
				}
				return;
			}
			default: {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setMapType(mapType);
	}

	/**
	 * Receivers are registered here and unregistered in onStop as a pair; unregistering a receiver
	 * that isn't registered would throw IllegalArgumentException. The location action is the
	 * package name with "location" appended and no separator, e.g.
	 * com.easy.find.nearby.placelocation.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		registerLocationReceiver();
		registerLoadMeasureReceiver();
		registerNearbyReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterLocationReceiver();
		unregisterLoadMeasureReceiver();
		unregisterNearbyReceiver();
	}

	public void pickAPlace(View view) {

		Utils.clickFeedback(view.getContext());
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, mPickAPlaceTxt, getString(R.string.pick_a_place_transition_name));


		showPlacePicker();

	}

	/**
	 * Sends the marker positions to SaveActivity as a JSON array under "array_latlng"; with no
	 * points, the extra is "[]".
	 */
	public void saveMeasure(View view) {

		Utils.clickFeedback(view.getContext());

		final ArrayList<LatLng> dataToSave = extractPositions(measureMarkers);

		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(LocationActivity.this, mSaveMeasure, getString(R.string.save_transition_name));
		Intent intent = new Intent(LocationActivity.this, SaveActivity.class);
		Gson gson = new Gson();
		String arrJson = gson.toJson(dataToSave);
		intent.putExtra("array_latlng", arrJson);
		startActivity(intent, options.toBundle());

	}

	/**
	 * Opens the system chooser with a plain-text message holding the app's store page.
	 */
	public void share(View view) {

		Utils.clickFeedback(this);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App : Calculate Geo !");
		sendIntent.putExtra(Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.easy.find.nearby.place");
		startActivity(Intent.createChooser(sendIntent, "Share App : Calculate Geo !"));
	}

	public void checkLocationPermission() {
		int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

		if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
			requestLocationPermission(this);
		} else {
			initLocationClient();
		}
	}

	/**
	 * PlaceAutocompleteFragment is a platform fragment, so it is found through getFragmentManager
	 * rather than the support manager; selections arrive in onPlaceSelected and errors in onError.
	 */
	public void setupAutocomplete() {
		PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
				getFragmentManager().findFragmentById(R.id.autocomplete_fragment);
		autocompleteFragment.setOnPlaceSelectedListener(this);
	}

	public void registerLocationReceiver() {
		IntentFilter filter = new IntentFilter(this.getPackageName() + "location");
		registerReceiver(locationReceiver, filter);

	}

	public void registerLoadMeasureReceiver() {
		IntentFilter filter = new IntentFilter("load_measure");
		registerReceiver(loadMeasureReceiver, filter);
	}

	public void registerNearbyReceiver() {
		IntentFilter filter = new IntentFilter("nearby_receive");
		registerReceiver(nearbyReceiver, filter);
	}

	public void unregisterLocationReceiver() {
		unregisterReceiver(locationReceiver);
	}


	/**
	 * Walks the camera point by point along a polyline. The camera callbacks chain the steps: each
	 * finished move calls advance, which starts the next one.
	 */
	private class PolylineTour {

		List<LatLng> points;
		List<GoogleMap.CancelableCallback> callbacks = new
				ArrayList<>();
		Polyline polyline;
		private int index = 0;
		GoogleMap map;
		int duration;

		public PolylineTour() {
			super();

		}

		/**
		 * With three points, each finish moves the index 0 to 1, 1 to 2, then 2 to 3. Three is
		 * past the last index, so it resets to 0 and zooms out; that zoom has no callback, so the
		 * chain stops there.
		 */
		private void advance() {

			index++;

			if (index > polyline.getPoints().size() - 1) {
				index = 0;
				zoomToFullPath();
			} else {
				animateToCurrentPoint();
			}
		}

		private void zoomToFullPath() {
			LatLngBounds bounds = computeBounds(points);
			map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
		}

		/**
		 * The duration is in milliseconds; zero or less uses the default animation time. The
		 * callback at the same index is what continues the chain.
		 */
		public void animateToCurrentPoint() {

			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			LatLngBounds bounds = MapsCommon.boundsAround(200, polyline.getPoints().get(index));
			builder.include(bounds.northeast);
			builder.include(bounds.southwest);
			if (duration > 0) {
				googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), duration, callbacks.get(index));
			} else {
				googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), callbacks.get(index));
			}

		}

		/**
		 * Must run before animateToCurrentPoint, because the callback list it fills, one entry per
		 * point, is indexed there.
		 */
		public void start(GoogleMap gMap, Polyline polyline, final int duration) {
			this.points = polyline.getPoints();
			map = gMap;
			this.duration = duration;
			this.polyline = polyline;
			for (int i = 0; i < points.size(); i++) {
				GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onFinish() {
						advance();
					}
				};
				callbacks.add(callback);
			}

		}

	}

	/**
	 * Search task that draws the selected-place marker again before the superclass handles the
	 * results, since searchNearbyPlaces cleared the map before starting.
	 */
	private class GetNearByPlaceDataAndKeepMarker extends GetNearbyPlacesData {
		@Override
		public void onPostExecute(Object o) {
			handleResult((String) o);
		}

		@Override
		public void handleResult(String s) {
			if (selectedPlace != null) {
				showSelectedPlace(selectedPlace.getLatLng(), String.valueOf(selectedPlace.getName()),
						String.valueOf(selectedPlace.getAddress()), String.valueOf(selectedPlace.getPhoneNumber()));
			}
			super.handleResult(s);
		}
	}
}
