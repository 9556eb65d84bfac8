// Stand-in for AMap's location SDK (com.amap.api.location), a device service no registry serves:
// reports the position that Android's LocationManager gives (under Robolectric its shadow, where
// tests set the position). The last known fix is reported at once, later ones as they come.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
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
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        started = true;
        try {
            // Only the GPS provider is used and the option's location mode is ignored, whereas
            // AMap's client chooses its position sources by that mode.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f,
                    systemListener, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                report(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(LocationManager.GPS_PROVIDER, 12));
            }
        }
    }

    public void stopLocation() {
        if (started) {
            started = false;
            manager.removeUpdates(systemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location location) {
        if (started && listener != null) {
            listener.onLocationChanged(new AMapLocation(location));
        }
    }
}
