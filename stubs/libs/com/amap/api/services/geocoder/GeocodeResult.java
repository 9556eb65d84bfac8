// Stand-in for AMap's search SDK (com.amap.api.services): a forward geocode's answer (never asked
// for by the app; its listener interface names it): its addresses.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> addresses = new ArrayList<>();

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
