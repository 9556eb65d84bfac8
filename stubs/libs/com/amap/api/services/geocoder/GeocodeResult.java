// Stand-in for AMap's search SDK (com.amap.api.services): a forward geocode's answer (never asked
// for by the app; its listener interface names it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
