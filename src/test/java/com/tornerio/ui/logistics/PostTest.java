/*
 * Drives the logistics screens against the test backend: the shipment form from sign-in through
 * each validation toast to a stored record, the charter form opened from a ship row and then seen
 * in the cargo list, and the registration screen for a truck or a ship. Each test fills views by
 * id and answers pickers by handing the started Intent back to the screen with a built result. It
 * then reads what the backend recorded or what a freshly started list screen binds. Clicks on
 * handlers that drop a repeat within half a second go through tap, which waits first; the others
 * use performClick directly.
 */
package com.tornerio.ui.logistics;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.ui.LogisticsEnterActivity;
import com.tornerio.ui.ZMFindCargoActivity;
import com.tornerio.ui.ZMFindShipActivity;
import com.tornerio.ui.ZMSendOutGoodsActivity;
import com.tornerio.ui.login.LoginNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PostTest extends LogisticsTest {

    /**
     * Builds the picker result the area fields read: province and city ids and names under these
     * extra keys, with the city id key spelled cityID.
     */
    private static Intent area(String provinceId, String province, String cityId, String city) {
        return new Intent().putExtra("areaId", provinceId).putExtra("areaName", province)
                .putExtra("cityID", cityId).putExtra("cityName", city);
    }

    @Test
    public void shipmentIsPostedAndListedAsCargo() {
        // Submitting before sign-in opens the login screen; after signIn the same form is reused,
        // so the first area click goes through tap to wait out the half-second guard.
        ZMSendOutGoodsActivity form = start(ZMSendOutGoodsActivity.class);
        form.findViewById(R.id.enter_btn).performClick();
        started(form, LoginNewActivity.class);
        signIn();
        tap(form.findViewById(R.id.star_area_province));
        // The picker itself is never run: the Intent it was started with is handed straight back
        // with a result built by area.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 0, area("32", "江苏省", "3202", "无锡市"));
        form.findViewById(R.id.end_area_province).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 0, area("33", "浙江省", "3302", "宁波市"));
        // The end field joins province and city with a spaced dash, while the stored start area
        // uses a single space.
        assertEquals("浙江省 - 宁波市", text(form.getWindow().getDecorView(), R.id.end_area_province));
        form.findViewById(R.id.enter_btn).performClick();
        // With both areas set but no goods name, the first validation toast is the goods-name
        // prompt.
        assertEquals("请输入货物品名", toast());
        type(form, R.id.edit_goods, "铝锭");
        type(form, R.id.last_txt, "300");
        type(form, R.id.maximum_amount_txt, "200");
        form.findViewById(R.id.enter_btn).performClick();
        // A maximum of 200 below the minimum of 300 is rejected; 400 then passes.
        assertEquals("最大量不能小于最小量", toast());
        type(form, R.id.maximum_amount_txt, "400");
        form.findViewById(R.id.type_of_shipping_txt).performClick();
        // Item 1 of the shipping-type dialog is what the record later stores as its ShipType.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(form, R.id.content_person_txt, "张伟");
        type(form, R.id.content_phone_txt, "1380013");
        form.findViewById(R.id.enter_btn).performClick();
        // A seven-digit phone number fails the phone check; the eleven-digit one passes and the
        // form finishes once the post is accepted.
        assertEquals("请输入有效的手机号码", toast());
        type(form, R.id.content_phone_txt, "13800138000");
        form.findViewById(R.id.enter_btn).performClick();
        waitUntil(form::isFinishing);

        // The posted shipment is looked up by the Id 14 the backend gives it; 1001 is the
        // signed-in user's id.
        JSONObject posted = backend.records().whereEquals("shipments", "Id", "14").get(0);
        assertEquals("江运", posted.getString("ShipType"));
        assertEquals("江苏省 无锡市", posted.getString("ShipStartArea"));
        assertEquals("1001", posted.getString("UserCustomerId"));
    }

    /**
     * 3000000000 is above Integer.MAX_VALUE (2147483647), so this checks that the maximum is still
     * compared with the minimum of 300 and stored as typed in CargoMaxWeight.
     */
    @Test
    public void aMaximumBeyondTheIntRangeIsComparedAndPosted() {
        signIn();
        ZMSendOutGoodsActivity form = start(ZMSendOutGoodsActivity.class);
        tap(form.findViewById(R.id.star_area_province));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 0, area("32", "江苏省", "3202", "无锡市"));
        form.findViewById(R.id.end_area_province).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 0, area("33", "浙江省", "3302", "宁波市"));
        type(form, R.id.edit_goods, "铝锭");
        type(form, R.id.last_txt, "300");
        type(form, R.id.maximum_amount_txt, "3000000000");
        form.findViewById(R.id.type_of_shipping_txt).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(form, R.id.content_person_txt, "张伟");
        type(form, R.id.content_phone_txt, "13800138000");
        form.findViewById(R.id.enter_btn).performClick();
        waitUntil(form::isFinishing);
        assertEquals("3000000000", backend.records().whereEquals("shipments", "Id", "14").get(0).getString("CargoMaxWeight"));
    }

    @Test
    public void charterFormStartsFromTheShipsPort() {
        signIn();
        ZMFindShipActivity ships = start(ZMFindShipActivity.class);
        RecyclerView list = ships.findViewById(R.id.rv_content);
        // The ship list is awaited until its three backend rows are bound; the charter button of
        // the first row is tapped and the Intent it started opens the form.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        tap(rows(list).get(0).findViewById(R.id.rl_chartering));
        ZMSendOutGoodsActivity form = start(ZMSendOutGoodsActivity.class, started(ships, ZMSendOutGoodsActivity.class));
        // The form comes prefilled from that ship and account: the ship's port as start, the sea
        // shipping type and the signed-in user's phone.
        assertEquals("宁波港", text(form.getWindow().getDecorView(), R.id.tv_start_port));
        assertEquals("海运", text(form.getWindow().getDecorView(), R.id.type_of_shipping_txt));
        assertEquals("13800138000", text(form.getWindow().getDecorView(), R.id.content_phone_txt));

        // The end-port click is repeated until it has started a picker, so the test doesn't rely
        // on when the screen is first ready to open one.
        waitUntil(() -> {
            form.findViewById(R.id.end_area_province).performClick();
            return shadowOf(form).peekNextStartedActivity() != null;
        });
        // The port picker answers with leftItem and rightItem instead of area extras; the cargo
        // list later shows them joined by a space.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 0,
                new Intent().putExtra("leftItem", "长江").putExtra("rightItem", "武汉港"));
        type(form, R.id.edit_goods, "铜板");
        type(form, R.id.last_txt, "900");
        type(form, R.id.content_person_txt, "张伟");
        form.findViewById(R.id.enter_btn).performClick();
        waitUntil(form::isFinishing);
        // A newly started cargo list shows the posted charter as its first row.
        ZMFindCargoActivity cargo = start(ZMFindCargoActivity.class);
        RecyclerView cargoList = cargo.findViewById(R.id.rv_content);
        waitUntil(() -> cargoList.getAdapter().getItemCount() > 0);
        assertEquals("东海 宁波港", text(rows(cargoList).get(0), R.id.tv_start_ship_city));
        assertEquals("长江 武汉港", text(rows(cargoList).get(0), R.id.tv_end_ship_city));
    }

    @Test
    public void registeredTruckShowsInFindShip() {
        LogisticsEnterActivity enter = start(LogisticsEnterActivity.class);
        assertEquals("物流入驻", text(enter.getWindow().getDecorView(), R.id.back_name));
        // Submitting while signed out opens the login screen and adds no row, so the table still
        // holds three.
        tap(enter.findViewById(R.id.btn_submit));
        started(enter, LoginNewActivity.class);
        assertEquals(3, backend.records().table("logistics_ships").size());

        signIn();
        enter = start(LogisticsEnterActivity.class);
        // After sign-in the company name comes prefilled.
        assertEquals("杭州远航贸易有限公司", text(enter.getWindow().getDecorView(), R.id.et_company_name));
        tap(enter.findViewById(R.id.btn_submit));
        // An empty car type is reported by the field's name alone.
        assertEquals("车型", toast());
        type(enter, R.id.et_car_type, "平板车");
        type(enter, R.id.et_car_load_weight, "32");
        type(enter, R.id.et_car_number, "浙A88888");
        type(enter, R.id.tv_empty_car_date, "2026-12-24");
        enter.findViewById(R.id.tv_empty_car_place).performClick();
        // The empty-car place is answered with the same area result the shipment form uses.
        shadowOf(enter).receiveResult(shadowOf(enter).getNextStartedActivity(), 0, area("33", "浙江省", "3301", "杭州市"));
        tap(enter.findViewById(R.id.btn_submit));
        LogisticsEnterActivity posted = enter;
        waitUntil(posted::isFinishing);
        assertEquals("入驻成功", toast());

        ZMFindShipActivity ships = start(ZMFindShipActivity.class);
        RecyclerView list = ships.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // The new truck is the first of four rows; its title joins type, load in tons and plate,
        // with two spaces after the type, and the place joins province and city with no space.
        assertEquals("平板车  32吨 车牌号浙A88888", text(rows(list).get(0), R.id.tv_ship_name));
        assertEquals("空车地点: 浙江省杭州市", text(rows(list).get(0), R.id.tv_ship_port));
    }

    @Test
    public void shipNeedsItsPortBeforePosting() {
        signIn();
        LogisticsEnterActivity enter = start(LogisticsEnterActivity.class);
        ((RadioButton) enter.findViewById(R.id.rb_carriage_by_sea)).setChecked(true);
        type(enter, R.id.et_ship_type, "散货船");
        type(enter, R.id.et_ship_load_weight, "5000");
        type(enter, R.id.et_ship_length, "98");
        type(enter, R.id.et_ship_width, "16");
        type(enter, R.id.tv_empty_ship_date, "2026-12-26");
        tap(enter.findViewById(R.id.btn_submit));
        assertEquals("港口", toast());
        assertFalse(enter.isFinishing());
    }
}
