/*
 * Tests the ship list and its filter sheet. Covered cases: loading, filtering by a sea port chosen
 * in a two-list port picker, and reapplying or clearing the stored filter. Also covered: date and
 * tonnage checks, a pull-to-refresh on an emptied table, and the charter and phone actions on a
 * row. Screens are chained by starting each with the intent the previous one launched and
 * returning results to the requester.
 */
package com.tornerio.ui.logistics;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.example.ui.R;
import com.tornerio.ui.FindShipFilterActivity;
import com.tornerio.ui.PortSelectListActivity;
import com.tornerio.ui.ZMFindShipActivity;
import com.tornerio.ui.ZMSendOutGoodsActivity;
import com.tornerio.ui.login.LoginNewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindShipTest extends LogisticsTest {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_content);
    }

    @Test
    public void listsShipsAndFiltersBySeaPort() {
        ZMFindShipActivity ships = start(ZMFindShipActivity.class);
        waitUntil(() -> list(ships).getAdapter().getItemCount() == 3);
        assertEquals("东海号  8000吨 长120米 宽20.5米", text(rows(list(ships)).get(0), R.id.tv_ship_name));
        assertEquals("空车地点: 浙江省杭州市", text(rows(list(ships)).get(1), R.id.tv_ship_port));
        // A sea ship in another port is inserted after the first load, so only later loads can see
        // it, and the Ningbo port filter must leave it out.
        backend.records().insert("logistics_ships", "Id", JSON.parseObject(
                "{FType:'海运',ShipName:'申海号',OverLoad:'5000',ShipPort:'上海港',ShipDate:'2026-12-28 00:00:00',UpdateTime:'2026-12-10 08:00:00'}"));

        tap(ships.findViewById(R.id.title_right_tv));
        Intent filterRequest = started(ships, FindShipFilterActivity.class);
        FindShipFilterActivity filter = start(FindShipFilterActivity.class, filterRequest);
        ((RadioButton) filter.findViewById(R.id.rb_carriage_by_sea)).setChecked(true);
        // The click is repeated until the port field starts an activity, because it may not
        // respond until the sea option has taken effect.
        waitUntil(() -> {
            filter.findViewById(R.id.tv_port_name).performClick();
            return shadowOf(filter).peekNextStartedActivity() != null;
        });
        Intent portRequest = started(filter, PortSelectListActivity.class);
        PortSelectListActivity ports = start(PortSelectListActivity.class, portRequest);
        ListView left = ports.findViewById(R.id.class_lv_1);
        ListView right = ports.findViewById(R.id.class_lv_2);
        // The left list holds two port areas. Picking the second fills the right list, and picking
        // a port there closes the picker.
        assertEquals(2, left.getAdapter().getCount());
        left.performItemClick(null, 1, 1);
        assertEquals("宁波港", right.getAdapter().getItem(0));
        right.performItemClick(null, 0, 0);
        assertTrue(ports.isFinishing());
        returnResult(filter, portRequest, ports);
        assertEquals("东海-宁波港", text(filter.getWindow().getDecorView(), R.id.tv_port_name));

        filter.findViewById(R.id.tv_enter).performClick();
        returnResult(ships, filterRequest, filter);
        waitUntil(() -> list(ships).getAdapter().getItemCount() == 1);
        assertEquals("空船港: 宁波港", text(rows(list(ships)).get(0), R.id.tv_ship_port));

        // Reapplying the stored filter unchanged must still give the one ship, while clearing all
        // gives 2.
        refilter(ships, R.id.tv_enter);
        assertEquals(1, list(ships).getAdapter().getItemCount());
        refilter(ships, R.id.tv_clear_all);
        assertEquals(2, list(ships).getAdapter().getItemCount());
    }

    /** Reopens the filter sheet with the filter in use, taps there, confirms and waits for the list again. */
    private static void refilter(ZMFindShipActivity ships, int button) {
        // The sheet is reopened through the list's title button, so it starts with the filter
        // currently in use.
        tap(ships.findViewById(R.id.title_right_tv));
        Intent request = started(ships, FindShipFilterActivity.class);
        FindShipFilterActivity filter = start(FindShipFilterActivity.class, request);
        filter.findViewById(button).performClick();
        filter.findViewById(R.id.tv_enter).performClick();
        returnResult(ships, request, filter);
        waitUntil(() -> list(ships).getAdapter().getItemCount() > 0);
    }

    @Test
    public void filterChecksDatesAndTonnage() {
        FindShipFilterActivity filter = start(FindShipFilterActivity.class);
        // An end date before the start date is refused first. Once the dates are fixed, a maximum
        // tonnage below the minimum is refused next.
        type(filter, R.id.tv_start_date, "2026-12-20");
        type(filter, R.id.tv_end_date, "2026-12-10");
        filter.findViewById(R.id.tv_enter).performClick();
        assertEquals("结束日期不能小于开始日期", toast());
        type(filter, R.id.tv_end_date, "2026-12-30");
        type(filter, R.id.et_min_weight, "500");
        type(filter, R.id.et_max_weight, "100");
        filter.findViewById(R.id.tv_enter).performClick();
        assertEquals("上限吨位不能小于下限吨位", toast());
        assertTrue(!filter.isFinishing());
    }

    @Test
    public void aLonePointAsTonnageIsRefused() {
        FindShipFilterActivity filter = start(FindShipFilterActivity.class);
        // A lone decimal point must be refused with its own message, and the filter must not
        // close.
        type(filter, R.id.et_min_weight, ".");
        filter.findViewById(R.id.tv_enter).performClick();
        assertEquals("请输入正确的吨位", toast());
        assertFalse(filter.isFinishing());
    }

    @Test
    public void aRefreshThatFindsNoShipsEmptiesTheList() {
        ZMFindShipActivity ships = start(ZMFindShipActivity.class);
        waitUntil(() -> list(ships).getAdapter().getItemCount() == 3);
        backend.records().table("logistics_ships").clear();
        // A down at y 0 followed by an up at y 400 makes a downward drag, which starts a refresh
        // against the now empty table.
        list(ships).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        list(ships).dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // The empty-view text appears once the refresh has answered with no ships, and the adapter
        // must then be empty too.
        waitUntil(() -> ships.findViewById(R.id.custom_empty_tv1) != null);
        assertEquals(0, list(ships).getAdapter().getItemCount());
    }

    @Test
    public void charterNeedsALoginThenOpensTheShipmentForm() {
        ZMFindShipActivity ships = start(ZMFindShipActivity.class);
        waitUntil(() -> list(ships).getAdapter().getItemCount() == 3);
        tap(rows(list(ships)).get(0).findViewById(R.id.rl_chartering));
        // Without a session, the charter tap only launches the login screen.
        started(ships, LoginNewActivity.class);
        signIn();
        tap(rows(list(ships)).get(0).findViewById(R.id.rl_chartering));
        Intent form = started(ships, ZMSendOutGoodsActivity.class);
        assertTrue(form.getBooleanExtra("fromFindShip", false));
        // The second ship has no contact phone, so its phone button shows a toast.
        rows(list(ships)).get(1).findViewById(R.id.rl_phone).performClick();
        assertEquals("没有联系人电话信息", toast());
    }
}
