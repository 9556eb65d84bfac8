// Stand-in for AMap's search SDK (com.amap.api.services), a server no registry serves: the reverse
// geocoder gives the address of the place in PlaceList nearest to the point asked; with no place
// within 50 km it answers with no address. The answer reaches the listener through the main looper
// with code 1000 (AMap's success code).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private static final double MAX_DISTANCE = 50000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        PoiItem nearest = null;
        double best = MAX_DISTANCE;
        for (PoiItem item : PlaceList.all()) {
            double distance = query.getPoint().distanceTo(item.getLatLonPoint());
            if (distance <= best) {
                best = distance;
                nearest = item;
            }
        }
        return nearest == null ? null : new RegeocodeAddress(nearest.getSnippet());
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }
}
