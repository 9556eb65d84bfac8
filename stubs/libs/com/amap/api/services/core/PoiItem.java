// Stand-in for AMap's search SDK (com.amap.api.services): a place found by the search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String tel;
    private final String typeDes;
    private final LatLonPoint point;
    private int distance = -1;

    public PoiItem(String title, String snippet, String tel, String typeDes, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.tel = tel;
        this.typeDes = typeDes;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    /** The place's address. */
    public String getSnippet() {
        return snippet;
    }

    public String getTel() {
        return tel;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /** Metres from the point the search was made around, -1 for a search with no centre. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
