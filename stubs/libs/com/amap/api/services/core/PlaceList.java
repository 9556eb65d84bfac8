// Stand-in for AMap's search SDK (com.amap.api.services): the small place list that the POI
// search and the reverse geocoder compute from, in place of AMap's servers.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class PlaceList {
    /** name, type, address, telephone, latitude, longitude */
    private static final Object[][] PLACES = {
            {"杭州远航贸易有限公司", "公司企业", "浙江省杭州市上城区解放路88号", "0571-87001001", 30.2590, 120.1690},
            {"浙江钱塘钢材有限公司", "公司企业", "浙江省杭州市上城区庆春路120号", "0571-87002002", 30.2620, 120.1760},
            {"杭州西湖物流有限公司", "公司企业", "浙江省杭州市西湖区曙光路15号", "0571-87003003", 30.2700, 120.1450},
            {"杭州城北化工有限公司", "公司企业", "浙江省杭州市拱墅区莫干山路500号", "0571-87004004", 30.2980, 120.1480},
            {"湖滨餐厅", "餐饮服务", "浙江省杭州市上城区湖滨路3号", "0571-87005005", 30.2580, 120.1620},
            {"宁波港顺物流有限公司", "公司企业", "浙江省宁波市北仑区港口路1号", "0574-86001001", 29.8900, 121.8400},
    };

    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        for (Object[] p : PLACES) {
            items.add(new PoiItem((String) p[0], (String) p[2], (String) p[3], (String) p[1],
                    new LatLonPoint((Double) p[4], (Double) p[5])));
        }
        return items;
    }
}
