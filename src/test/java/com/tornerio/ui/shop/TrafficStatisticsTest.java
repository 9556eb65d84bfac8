/*
 * Checks the traffic statistics screen that the extension centre's entry at position 4 starts. Its
 * search-engine tab lists visits with keyword and IP, and its phone tab lists clicked numbers.
 * Tapping a row's page or referrer opens it in ChamberAlertH5Activity with a title and a URL. Rows
 * are added to the backend before the screen opens, so they follow the rows already there. The
 * last test covers an account without visits and then a stopped backend.
 */
package com.tornerio.ui.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.ui.R;
import com.tornerio.ui.ChamberAlertH5Activity;
import com.tornerio.ui.TrafficStatisticsActivity;
import com.tornerio.ui.fragment.MobileStatisticsFragment;
import com.tornerio.ui.fragment.SearchStatisticsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TrafficStatisticsTest extends ShopTestBase {

    /** As the extension centre's traffic entry starts it. */
    private static TrafficStatisticsActivity openTraffic() {
        return open(TrafficStatisticsActivity.class, fromExtensionCenter(4, TrafficStatisticsActivity.class));
    }

    @Test
    public void searchEngineVisitsOpenTheVisitedPage() {
        signIn();
        // Follows two earlier visits, so it is the third of three rows, after 螺纹钢 and 钢材贸易.
        add("shop_search_visits", "UserCustomerId", "1001", "LaiLus", "必应", "KeyWord", "测试盘螺", "Urls", "测试页",
                "Url", "http://127.0.0.1:18731/shop/1001/test.html", "IP", "10.0.0.9", "CreateTime", "2026-12-01 09:00:00");
        TrafficStatisticsActivity traffic = openTraffic();
        RecyclerView list = ShopSettingTest.list(traffic, SearchStatisticsFragment.class, R.id.rv_content_searchstatistics);
        waitUntil(() -> count(list) == 3);
        assertEquals(Arrays.asList("螺纹钢", "钢材贸易", "测试盘螺"), column(list, R.id.tv_search_keyword));
        assertEquals("10.0.0.9", text(row(list, 2), R.id.tv_visit_ip));

        row(list, 2).findViewById(R.id.tv_page_name).performClick();
        Intent page = nextStarted(traffic);
        assertEquals(ChamberAlertH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("测试页", page.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18731/shop/1001/test.html", page.getStringExtra("url"));
        // Tapping the second row's page name starts nothing, as assertNull shows.
        row(list, 1).findViewById(R.id.tv_page_name).performClick();
        assertNull(shadowOf(traffic).getNextStartedActivity());
    }

    @Test
    public void phoneClicksOpenThePageAndItsReferrer() {
        signIn();
        add("shop_phone_clicks", "UserCustomerId", "1001", "ClickedPhone", "13700137000", "ClickIP", "10.0.0.8", "ClickedTime", "2026-12-02 10:00:00",
                "ClickedUrl", "http://127.0.0.1:18731/m/shop/1001/p", "ReferUrl", "http://127.0.0.1:18731/m/from");
        TrafficStatisticsActivity traffic = openTraffic();
        // Reuses the fragment lookup from ShopSettingTest, this time for the phone tab's list.
        RecyclerView list = ShopSettingTest.list(traffic, MobileStatisticsFragment.class, R.id.m_rv_contnet);
        waitUntil(() -> count(list) == 2);
        // The added click follows one earlier click.
        assertEquals(Arrays.asList("13800138000", "13700137000"), column(list, R.id.tv_phone));

        // On one row, tv_last_page opens the referrer, titled 来源地址, and tv_page_url opens the
        // clicked page, titled 页面地址.
        row(list, 1).findViewById(R.id.tv_last_page).performClick();
        Intent referrer = nextStarted(traffic);
        assertEquals("来源地址", referrer.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18731/m/from", referrer.getStringExtra("url"));
        row(list, 1).findViewById(R.id.tv_page_url).performClick();
        assertEquals("页面地址", nextStarted(traffic).getStringExtra("title"));
    }

    @Test
    public void aUserWithoutVisitsSeesNoDataAndAFailedRequestSaysSo() {
        // An account without traffic, with the search-visit table also emptied, must show the
        // empty view.
        signIn(INCOMPLETE_ACCOUNT);
        backend.records().table("shop_search_visits").clear();
        TrafficStatisticsActivity traffic = openTraffic();
        waitUntil(() -> traffic.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals("暂无数据", text(traffic.getWindow().getDecorView(), R.id.custom_empty_tv1));

        // Once the backend is stopped, a newly opened screen's request fails and the timeout text
        // is toasted. The expected string is read through the first screen's getString.
        backend.stop();
        openTraffic();
        waitUntil(() -> traffic.getString(R.string.connect_timeout_text).equals(ShadowToast.getTextOfLatestToast()));
    }
}
