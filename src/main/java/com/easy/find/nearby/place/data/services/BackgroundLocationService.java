/*
 * An unbound service that, from creation to destruction, receives fixes from the GPS and network
 * providers and rebroadcasts each one. Every fix is copied into a CurrentLocation, serialized with
 * Gson and sent in a broadcast whose action is the package name followed by "location", so
 * receivers must register for that exact action and parse the "currentLocation" extra as JSON. The
 * platform's LocationManager is the only shared state; onCreate registers this service as the
 * listener and onDestroy removes it.
 */
package com.easy.find.nearby.place.data.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.easy.find.nearby.place.model.CurrentLocation;
import com.google.gson.Gson;

/**
 * Asks the platform for location updates and broadcasts each one as "<package>location" with the
 * extra "currentLocation", the JSON of a CurrentLocation.
 */
public class BackgroundLocationService extends Service implements LocationListener {

    private LocationManager locationManager;

    /**
     * The permission lint check is suppressed because the service never checks
     * ACCESS_FINE_LOCATION itself; MainScreenTest shows it is not started until that permission is
     * held.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only providers the device actually has are requested, since asking for an unknown
        // provider throws IllegalArgumentException.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                // A fix at most every 5000 ms with a minimum distance of 0, so updates keep coming
                // even while the device stays still.
                locationManager.requestLocationUpdates(provider, 5000, 0, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // One call unregisters this listener from both providers, so no broadcast is sent after
        // the service is gone.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started and stopped, never bound.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        CurrentLocation currentLocation = new CurrentLocation();
        currentLocation.latitude = location.getLatitude();
        currentLocation.longitude = location.getLongitude();
        Intent intent = new Intent(getPackageName() + "location");
        intent.putExtra("currentLocation", new Gson().toJson(currentLocation));
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
