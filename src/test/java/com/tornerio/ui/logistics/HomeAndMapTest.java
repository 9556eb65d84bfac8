/*
 * Tests the logistics home screen, delivery tracking and the map screens. The home tests check the
 * banner dots, the promo image height derived from its reported size, and the four tiles. Tracking
 * is checked against a running backend and a stopped one. The location tests grant or deny fine
 * location and place a simulated GPS fix, then check that the map and the nearby search use it.
 */
package com.tornerio.ui.logistics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.example.ui.R;
import com.tornerio.ui.CurrentLocationActivity;
import com.tornerio.ui.DeliveryDetailsActivity;
import com.tornerio.ui.LogisticsEnterActivity;
import com.tornerio.ui.NearbyCompaniesActivity;
import com.tornerio.ui.SearchByMapKeywordResultActivity;
import com.tornerio.ui.SearchCompanyInfomationActivity;
import com.tornerio.ui.ZMFindCargoActivity;
import com.tornerio.ui.ZMFindShipActivity;
import com.tornerio.ui.ZMLogisticsActivity;
import com.tornerio.ui.ZMSendOutGoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeAndMapTest extends LogisticsTest {

    @Test
    public void homeShowsTheBannerAndOpensItsFourTiles() {
        ZMLogisticsActivity home = start(ZMLogisticsActivity.class);
        LinearLayout dots = home.findViewById(R.id.ll_container);
        // Two dots mean the banner received two pictures.
        waitUntil(() -> dots.getChildCount() == 2);
        int width = home.getWindowManager().getDefaultDisplay().getWidth();
        // The promo height is scaled from a 750-wide image to the screen width. For example, a
        // 1080-wide display gives 1080 * 300 / 750 = 432.
        waitUntil(() -> home.findViewById(R.id.iv_middle_propmt).getLayoutParams().height == width * 300 / 750);
        int[] tiles = {R.id.ll_left, R.id.ll_middle, R.id.ll_right, R.id.ll_enter};
        Class<?>[] screens = {ZMFindShipActivity.class, ZMFindCargoActivity.class, ZMSendOutGoodsActivity.class, LogisticsEnterActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(home.findViewById(tiles[i]));
            // Each tile must start its own screen, in the same order as the screens array.
            started(home, screens[i]);
        }
    }

    @Test
    public void aPromoWithoutItsSizeKeepsTheImageHeight() {
        // With ImageWidth removed from the Seq 10 promo record, there is no size to scale by. The
        // height after the answers arrive must therefore equal the height before.
        backend.records().whereEquals("logistics_pics", "Seq", "10").get(0).remove("ImageWidth");
        ZMLogisticsActivity home = start(ZMLogisticsActivity.class);
        int height = home.findViewById(R.id.iv_middle_propmt).getLayoutParams().height;
        waitForAnswers();
        assertEquals(height, home.findViewById(R.id.iv_middle_propmt).getLayoutParams().height);
        assertFalse(home.isFinishing());
    }

    @Test
    public void trackingShowsCarrierStatusAndTimeline() {
        DeliveryDetailsActivity delivery = start(DeliveryDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryDetailsActivity.class).putExtra("delivery_orderId", "5001"));
        ListView nodes = delivery.findViewById(R.id.delivery_details_layout_listview);
        waitUntil(() -> nodes.getAdapter().getCount() == 2);
        assertEquals("顺丰速运", text(delivery.getWindow().getDecorView(), R.id.delivery_details_layout_name));
        assertEquals("SF1234567890", text(delivery.getWindow().getDecorView(), R.id.delivery_details_layout_waybill_number));
        assertEquals("已签收", text(delivery.getWindow().getDecorView(), R.id.delivery_details_layout_logistics_status));
        // Row 0 of the timeline is built through the adapter directly, so the check does not
        // depend on the list having laid out its rows.
        assertEquals("已签收，签收人：本人", text(nodes.getAdapter().getView(0, null, nodes), R.id.delivery_details_layout_item_logisticsInfo));
    }

    @Test
    public void trackingReportsAFailedRequest() {
        // With the backend stopped, the tracking request fails, and only the timeout toast is
        // expected.
        backend.stop();
        start(DeliveryDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeliveryDetailsActivity.class)
                .putExtra("delivery_orderId", "5001"));
        waitUntil(() -> "网络连接超时，请稍后再试".equals(toast()));
    }

    /**
     * Enables the GPS provider and pushes one fix stamped with the current time, so a listener on
     * that provider receives it.
     */
    private static void placeDevice(double lat, double lon) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void currentLocationCentresTheMapOnTheDevice() {
        // Permission is granted before the screen starts, so the screen can read the location as
        // soon as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        placeDevice(30.2700, 120.1450);
        CurrentLocationActivity screen = start(CurrentLocationActivity.class);
        MapView map = screen.findViewById(R.id.mv_current_location);
        // The camera must settle on the simulated fix, to within 1e-4 degrees, at zoom 17.
        waitUntil(() -> Math.abs(map.getMap().getCameraPosition().target.latitude - 30.27) < 1e-4);
        LatLng target = map.getMap().getCameraPosition().target;
        assertEquals(120.145, target.longitude, 1e-4);
        assertEquals(17f, map.getMap().getCameraPosition().zoom, 0.01);
    }

    @Test
    public void nearbyFindsCompaniesAroundTheDeviceOnceLocationIsGranted() {
        placeDevice(30.2590, 120.1690);
        NearbyCompaniesActivity nearby = start(NearbyCompaniesActivity.class);
        RecyclerView list = nearby.findViewById(R.id.nearby_company_recyclerview);
        // Here the screen starts without permission. Granting it and then calling
        // onRequestPermissionsResult with request code 8 lets the search run with the placed fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        nearby.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("杭州远航贸易有限公司", text(rows(list).get(0), R.id.item_nearby_company_name));
        assertEquals("杭州西湖物流有限公司", text(rows(list).get(2), R.id.item_nearby_company_name));
        // The address label is filled apart from the list, so it is waited for separately.
        waitUntil(() -> "浙江省杭州市上城区解放路88号".equals(text(nearby.getWindow().getDecorView(), R.id.nearby_company_address_tv)));

        rows(list).get(1).performClick();
        // Opening a company needs a session, and the same row opens the company screen once signed
        // in.
        assertEquals("要先登录才能查看详情哦", toast());
        signIn();
        rows(list).get(1).performClick();
        SearchCompanyInfomationActivity company = start(SearchCompanyInfomationActivity.class,
                started(nearby, SearchCompanyInfomationActivity.class));
        assertEquals("浙江钱塘钢材有限公司", text(company.getWindow().getDecorView(), R.id.tv_company_name));
        assertEquals("0571-87002002", text(company.getWindow().getDecorView(), R.id.tv_company_phone));

        // The title button opens the keyword search, where the typed keyword must match exactly
        // one company.
        nearby.findViewById(R.id.title_right_tv).performClick();
        SearchByMapKeywordResultActivity search = start(SearchByMapKeywordResultActivity.class,
                started(nearby, SearchByMapKeywordResultActivity.class));
        type(search, R.id.et_keyword, "物流");
        search.findViewById(R.id.btn_search).performClick();
        ListView results = search.findViewById(R.id.lv_result);
        waitUntil(() -> results.getAdapter().getCount() == 1);
        assertTrue(results.getAdapter().getItem(0).toString().startsWith("杭州西湖物流有限公司"));
    }

    @Test
    public void nearbyWithLocationDeniedSearchesNothing() {
        NearbyCompaniesActivity nearby = start(NearbyCompaniesActivity.class);
        // A denied result shows a toast, and the company list stays empty.
        nearby.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("位置", toast());
        assertEquals(0, ((RecyclerView) nearby.findViewById(R.id.nearby_company_recyclerview)).getAdapter().getItemCount());
    }
}
