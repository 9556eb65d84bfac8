/*
 * Tests the cargo list, its filter sheet, the area picker the filter opens, and the quote form.
 * Each screen is started with the intent the previous one launched, and results are handed back to
 * the requester with returnResult. The seeded backend holds 13 cargo records, and the tests check
 * counts, row text and the detail screen against them. A new filter must reload page one, and a
 * reopened filter must keep its end city. A quote is posted and then read back as a carriage,
 * while a failed post leaves the carriages table unchanged.
 */
package com.tornerio.ui.logistics;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ui.R;
import com.tornerio.ui.AcceptCarriageActivity;
import com.tornerio.ui.AcceptCarriageDetailActivity;
import com.tornerio.ui.AreaOrTypesSLListActivity;
import com.tornerio.ui.FindShipFilterActivity;
import com.tornerio.ui.ZMFindCargoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CargoTest extends LogisticsTest {

    /**
     * rv_content is the list view on both the cargo screen and the ship screen.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_content);
    }

    @Test
    public void listsCargoPageByPageWithItsCount() {
        ZMFindCargoActivity cargo = start(ZMFindCargoActivity.class);
        // The first page holds 10 rows, while the count label reports all 13 records.
        waitUntil(() -> list(cargo).getAdapter().getItemCount() == 10);
        assertEquals("已找到 13 条货源", text(cargo.getWindow().getDecorView(), R.id.tv_count));
        View first = rows(list(cargo)).get(0);
        assertEquals("浙江省 杭州市", text(first, R.id.tv_start_ship_city));
        assertEquals("货物: 钢卷13号  1350 吨", text(first, R.id.tv_cargo_weight));
        assertEquals("2027-01-13 - 2027-01-18", text(first, R.id.tv_ship_date));
        // Scrolling to the last loaded row must fetch the next page, which brings the adapter to
        // 13 items; row 12 is the thirteenth record.
        list(cargo).scrollToPosition(9);
        waitUntil(() -> list(cargo).getAdapter().getItemCount() == 13);
        // substring(4, 7) skips the four-character prefix "货物: " (two characters, a colon and a
        // space) and keeps the three characters of the cargo name.
        assertEquals("螺纹钢", text(rows(list(cargo)).get(12), R.id.tv_cargo_weight).substring(4, 7));

        tap(rows(list(cargo)).get(12));
        // The detail screen is opened with the intent the list launched, so its extras identify
        // the tapped record.
        AcceptCarriageDetailActivity detail = start(AcceptCarriageDetailActivity.class, started(cargo, AcceptCarriageDetailActivity.class));
        RecyclerView details = detail.findViewById(R.id.rv_carriage_detail);
        waitUntil(() -> details.getAdapter() != null);
        assertEquals("螺纹钢", text(rows(details).get(0), R.id.tv_value));
    }

    @Test
    public void filterByStartCityAndTypeReloadsPageOne() {
        ZMFindCargoActivity cargo = start(ZMFindCargoActivity.class);
        waitUntil(() -> list(cargo).getAdapter().getItemCount() == 10);
        tap(cargo.findViewById(R.id.ll_filter));
        Intent filterRequest = started(cargo, FindShipFilterActivity.class);
        FindShipFilterActivity filter = start(FindShipFilterActivity.class, filterRequest);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_cargo_part).getVisibility());

        tap(filter.findViewById(R.id.tv_start_ship_city));
        Intent areaRequest = started(filter, AreaOrTypesSLListActivity.class);
        AreaOrTypesSLListActivity areas = start(AreaOrTypesSLListActivity.class, areaRequest);
        ListView areaList = areas.findViewById(R.id.lv_area);
        // The area list starts with two provinces. Clicking the first loads its cities into the
        // same list, and the first city is then picked as the start city.
        waitUntil(() -> areaList.getAdapter().getCount() == 2);
        areaList.performItemClick(null, 0, 0);
        waitUntil(() -> "杭州市".equals(areaList.getAdapter().getItem(0)));
        areaList.performItemClick(null, 0, 0);
        // Hands the area screen's result back to the filter that requested it, the way the system
        // would on return.
        returnResult(filter, areaRequest, areas);
        assertEquals("杭州市", text(filter.getWindow().getDecorView(), R.id.tv_start_ship_city));

        filter.findViewById(R.id.tv_ship_type).performClick();
        // Picks the first shipping type in the dialog. The combined filter matches 11 records, so
        // page one again holds 10 rows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        filter.findViewById(R.id.tv_enter).performClick();
        returnResult(cargo, filterRequest, filter);
        waitUntil(() -> list(cargo).getAdapter().getItemCount() == 10
                && text(cargo.getWindow().getDecorView(), R.id.tv_count).equals("已找到 11 条货源"));
        // Row 9 is the last row of the reloaded first page.
        assertEquals("汽运", text(rows(list(cargo)).get(9), R.id.tv_ship_type));
    }

    @Test
    public void aReopenedFilterKeepsItsEndCity() {
        ZMFindCargoActivity cargo = start(ZMFindCargoActivity.class);
        waitUntil(() -> list(cargo).getAdapter().getItemCount() == 10);
        // Pass 0 sets the end city and applies the filter. Pass 1 reopens the filter without
        // touching it, and the city must still show and still match the single record.
        for (int pass = 0; pass < 2; pass++) {
            tap(cargo.findViewById(R.id.ll_filter));
            Intent filterRequest = started(cargo, FindShipFilterActivity.class);
            FindShipFilterActivity filter = start(FindShipFilterActivity.class, filterRequest);
            if (pass == 0) {
                tap(filter.findViewById(R.id.tv_end_ship_city));
                Intent areaRequest = started(filter, AreaOrTypesSLListActivity.class);
                AreaOrTypesSLListActivity areas = start(AreaOrTypesSLListActivity.class, areaRequest);
                ListView areaList = areas.findViewById(R.id.lv_area);
                waitUntil(() -> areaList.getAdapter().getCount() == 2);
                areaList.performItemClick(null, 0, 0);
                waitUntil(() -> "杭州市".equals(areaList.getAdapter().getItem(0)));
                areaList.performItemClick(null, 0, 0);
                returnResult(filter, areaRequest, areas);
            }
            assertEquals("杭州市", text(filter.getWindow().getDecorView(), R.id.tv_end_ship_city));
            filter.findViewById(R.id.tv_enter).performClick();
            returnResult(cargo, filterRequest, filter);
            waitUntil(() -> list(cargo).getAdapter().getItemCount() > 0);
            assertEquals("已找到 1 条货源", text(cargo.getWindow().getDecorView(), R.id.tv_count));
        }
    }

    @Test
    public void aProvinceWhoseCitiesFailedToLoadIsNotReturnedAsTheCity() {
        AreaOrTypesSLListActivity areas = start(AreaOrTypesSLListActivity.class);
        ListView areaList = areas.findViewById(R.id.lv_area);
        waitUntil(() -> areaList.getAdapter().getCount() == 2);
        // With the backend stopped, loading the first province's cities fails and shows the
        // timeout toast.
        backend.stop();
        areaList.performItemClick(null, 0, 0);
        waitUntil(() -> areas.getString(R.string.connect_timeout_text).equals(toast()));
        // Clicking another province after the failure must not be taken as a city choice, so the
        // area screen stays open.
        areaList.performItemClick(null, 1, 1);
        assertFalse(areas.isFinishing());
    }

    @Test
    public void quoteIsPostedAndShownAsACarriage() {
        ZMFindCargoActivity cargo = start(ZMFindCargoActivity.class);
        waitUntil(() -> list(cargo).getAdapter().getItemCount() == 10);
        // The list is loaded before signing in, and the quote button on a row is then tapped as a
        // signed-in user.
        signIn();
        tap(rows(list(cargo)).get(0).findViewById(R.id.tv_accept_carriage));
        Intent request = started(cargo, AcceptCarriageActivity.class);
        // The first row is cargo id 13, which travels as the int extra id.
        assertEquals(13, request.getIntExtra("id", 0));
        AcceptCarriageActivity quote = start(AcceptCarriageActivity.class, request);
        // This cargo is not sea freight, so the ship part of the form is hidden.
        assertEquals(View.GONE, quote.findViewById(R.id.ll_ship_part).getVisibility());

        quote.findViewById(R.id.tv_submit).performClick();
        // Submits are checked in turn: first an empty unit price, then a total of 0. Only the
        // third submit, with 60 and 7800, posts the quote and closes the form.
        assertEquals("请输入单价", toast());
        type(quote, R.id.et_unit_price, "60");
        quote.findViewById(R.id.tv_is_invoice).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The invoice choice is made in a popup window. The no-invoice option picked here shows
        // later as the second detail row.
        popup.getContentView().findViewById(R.id.tv_invoice_no).performClick();
        type(quote, R.id.et_total_price, "0");
        quote.findViewById(R.id.tv_submit).performClick();
        assertEquals("总计不能为0", toast());
        type(quote, R.id.et_total_price, "7800");
        type(quote, R.id.et_remark, "今日可装");
        quote.findViewById(R.id.tv_submit).performClick();
        waitUntil(quote::isFinishing);
        assertEquals("提交成功", toast());

        AcceptCarriageDetailActivity detail = start(AcceptCarriageDetailActivity.class,
                new Intent().setClassName(quote, AcceptCarriageDetailActivity.class.getName()).putExtra("from", 1).putExtra("Id", "3"));
        RecyclerView rows = detail.findViewById(R.id.rv_carriage_detail);
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals("60元/吨", text(rows(rows).get(0), R.id.tv_value));
        assertEquals("否", text(rows(rows).get(1), R.id.tv_value));
        assertEquals("杭州远航贸易有限公司", text(rows(rows).get(5), R.id.tv_value));
    }

    @Test
    public void seaCargoQuoteAsksForTheShipAndAFailedPostKeepsTheForm() {
        // Cargo id 999 with sea freight as its ship type must show the ship part. The post fails,
        // and the form stays open.
        Intent request = new Intent().putExtra("id", 999).putExtra("shipType", "海运");
        AcceptCarriageActivity quote = start(AcceptCarriageActivity.class,
                request.setClassName("com.example.ui", AcceptCarriageActivity.class.getName()));
        assertEquals(View.VISIBLE, quote.findViewById(R.id.ll_ship_part).getVisibility());
        type(quote, R.id.et_unit_price, "60");
        type(quote, R.id.tv_is_invoice, "是");
        type(quote, R.id.et_total_price, "7800");
        quote.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "提交失败".equals(toast()));
        assertFalse(quote.isFinishing());
        // The carriages table still holds only 2 rows, so the failed post added nothing.
        assertTrue(backend.records().table("carriages").size() == 2);
    }
}
