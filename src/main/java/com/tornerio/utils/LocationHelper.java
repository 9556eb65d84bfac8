/*
 * Keeps the application's last known position up to date. startListening registers this object for
 * network-provider fixes, and each fix writes its longitude and latitude into MChatApplication's
 * lot and lat fields for other code to read. stopListening ends the updates and should get the
 * same LocationManager. The three provider callbacks do nothing.
 */
package com.tornerio.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.farsunset.ichat.app.MChatApplication;

/**
 * Follows the device's position while a screen listens, keeping the last fix in
 * MChatApplication.lot and lat.
 */
public class LocationHelper implements LocationListener {
    private final Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void startListening(LocationManager locationManager) {
        try {
            // At most one update every 60000 ms, and only after moving 100 metres. A missing
            // permission or an unknown provider is logged, and listening then simply doesn't
            // start.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this);
        } catch (SecurityException | IllegalArgumentException e) {
            AppLogger.debug("LocationHelper", "no position: " + e);
        }
    }

    public void stopListening(LocationManager locationManager) {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        MChatApplication.getInstance().lot = location.getLongitude();
        MChatApplication.getInstance().lat = location.getLatitude();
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
