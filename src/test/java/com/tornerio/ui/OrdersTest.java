/*
 * Tests the order screens: management with its state tabs and nested running tabs, the all-orders
 * list, keyword search, the order detail page, and the purchase confirmation adapter. addOrder
 * puts JSON records into the backend's orders table, and statusOf reads them back. The list
 * helpers find a page's PullDownView list and bind each row through its adapter to read order
 * numbers, so a list is checked as it lays out rather than through its data. Screens that hand
 * back a result are built from the started intent and returned with returnResult, and asynchronous
 * loads are met with waitUntil.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.fragment.CompleteFragment;
import com.tornerio.ui.fragment.EndingFragment;
import com.tornerio.ui.fragment.RunningFragment;
import com.tornerio.view.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Besides the orders each test adds, the backend already holds orders such as D1001, D1003, D1004,
 * D1006, B2001 and B2002, which the assertions count on.
 */
public class OrdersTest extends BackendTest {

    /** Adds an order of the signed-in seller's (1001) to the stand-in, bought by 1010. */
    private void addOrder(String id, int status, String seller, String buyer) {
        // Every order shares this fixed body, with 300.00 totals and an empty OrderDetails array.
        // Only the id, status and the two customer ids vary.
        JSONObject order = JSON.parseObject("{\"ProductImages\":\"\",\"UserName\":\"王强\",\"OrderTime\":\"2026-12-16 08:00:00\","
                + "\"PriceAll\":\"300.00\",\"OrderPriceAll\":\"300.00\",\"BuyReason\":\"\",\"IsInvoice\":0,\"OrderDetails\":[]}");
        // The seller goes in OrderUserCustomerId and the buyer in UserCustomerId. Passing 1010
        // then 1001 makes an order the signed-in user bought.
        order.put("OrderId", id);
        order.put("OrderStatus", status);
        order.put("OrderUserCustomerId", seller);
        order.put("UserCustomerId", buyer);
        // Added straight to the table, so screens opened afterwards see it on their first load.
        backend.records().table("orders").add(order);
    }

    private int statusOf(String id) {
        // Reads the first matching record. If the order has been deleted, get(0) throws, so call
        // this only while it exists.
        return backend.records().whereEquals("orders", "OrderId", id).get(0).getIntValue("OrderStatus");
    }

    /**
     * Matches the exact class, not a subclass, and fails the test rather than returning null when
     * none matches.
     */
    static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ListView list(View page) {
        // Every order list here sits in a PullDownView with this id, so one lookup serves
        // fragments, whole windows and the search page.
        return ((PullDownView) page.findViewById(R.id.order_management_main_all_pulldownview)).getListView();
    }

    /** The order numbers the list's rows show. */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Positions with a null item are skipped, so only rows backed by an order are bound.
            if (list.getItemAtPosition(i) != null) {
                View row = list.getAdapter().getView(i, null, list);
                ids.add(((TextView) row.findViewById(R.id.product_ordernumder)).getText().toString());
            }
        }
        return ids;
    }

    /** The row showing the order, as the list lays it out. */
    static View row(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            // Binds a fresh view with no recycled one each time. Clicks on its buttons reach the
            // listeners the adapter sets.
            View row = list.getAdapter().getView(i, null, list);
            TextView number = row.findViewById(R.id.product_ordernumder);
            // Rows without an order-number view are passed over rather than failing.
            if (number != null && id.contentEquals(number.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void managementListsOrdersByStateAndOpensTheOrderSearch() {
        signIn();
        // Both orders have status 3. T9001 is sold by 1001 and T9002 is bought by 1001. The
        // complete tab lists only the seller's own, after the backend's D1004.
        addOrder("T9001", 3, "1001", "1010");
        addOrder("T9002", 3, "1010", "1001");
        OrderManagementActivity screen = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        // The pages already exist right after setup, but their lists fill later, hence the waits.
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        ListView complete = list(fragment(pages, CompleteFragment.class).getView());
        waitUntil(() -> !ids(complete).isEmpty());
        assertEquals(Arrays.asList("D1004", "T9001"), ids(complete));
        ListView ended = list(fragment(pages, EndingFragment.class).getView());
        waitUntil(() -> !ids(ended).isEmpty());
        assertEquals(Arrays.asList("D1006"), ids(ended));

        // The running tab keeps its pages in a child fragment manager, so the payment page is
        // found there.
        List<Fragment> running = fragment(pages, RunningFragment.class).getChildFragmentManager().getFragments();
        ListView unpaid = list(fragment(running, OrderManagementPaymentFragment.class).getView());
        waitUntil(() -> !ids(unpaid).isEmpty());
        assertEquals(Arrays.asList("D1001"), ids(unpaid));
        // The payment badge counts the single unpaid order.
        assertEquals("1", ((TextView) screen.findViewById(R.id.running_count_payment)).getText().toString());

        screen.findViewById(R.id.ok_btn).performClick();
        // The ok button moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.order_management_main_layout_vPager)).getCurrentItem());
        screen.findViewById(R.id.image_right_search).performClick();
        Intent search = nextStarted(screen);
        assertEquals(SearchByKeyWords.class.getName(), search.getComponent().getClassName());
        // The search icon opens keyword search with iSearchKey 8, the same key the search test
        // passes in.
        assertEquals(8, search.getIntExtra("iSearchKey", 0));
    }

    /** The question the screen shows now. */
    private static android.app.Dialog question() {
        // The check for a right-hand button picks out the confirm dialog from any other dialog
        // shown latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void confirmDialog() {
        question().findViewById(R.id.confirm_dialog_right).performClick();
    }

    private static OrderManagementActivity openManagement() {
        return Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
    }

    /**
     * Looks up a page nested under the running tab, as the first test does by hand.
     */
    private static <T extends Fragment> ListView runningList(OrderManagementActivity screen, Class<T> tab) {
        List<Fragment> running = fragment(screen.getSupportFragmentManager().getFragments(), RunningFragment.class).getChildFragmentManager().getFragments();
        return list(fragment(running, tab).getView());
    }

    @Test
    public void shippedOrderShowsItsDeliveryAsksARefundAndConfirmsReceipt() {
        signIn();
        // Status 2 puts the order in the running all page, after the backend's D1003.
        addOrder("T9101", 2, "1001", "1010");
        OrderManagementActivity screen = openManagement();
        ListView shipped = runningList(screen, OrderManagementAllFragment.class);
        waitUntil(() -> ids(shipped).contains("T9101"));
        assertEquals(Arrays.asList("D1003", "T9101"), ids(shipped));

        // Action 3 opens delivery details for that order id.
        row(shipped, "T9101").findViewById(R.id.order_action_3).performClick();
        Intent delivery = nextStarted(screen);
        assertEquals(DeliveryDetailsActivity.class.getName(), delivery.getComponent().getClassName());
        assertEquals("T9101", delivery.getStringExtra("delivery_orderId"));

        // Action 2 opens the refund form, which finishes as soon as the reason is submitted. The
        // returned result makes the screen send the refund, which sets status 7 and stores the
        // reason as BuyReason.
        row(shipped, "T9101").findViewById(R.id.order_action_2).performClick();
        Intent ask = nextStarted(screen);
        OrderManagementRefundActivity refund = Robolectric.buildActivity(OrderManagementRefundActivity.class, ask).setup().get();
        ((EditText) refund.findViewById(R.id.order_refund_reason)).setText("wrong size");
        refund.findViewById(R.id.order_refund_submit).performClick();
        assertTrue(refund.isFinishing());
        returnResult(screen, ask, refund);
        waitUntil(() -> statusOf("T9101") == 7);
        assertEquals("wrong size", backend.records().whereEquals("orders", "OrderId", "T9101").get(0).getString("BuyReason"));

        // Action 1 on D1003, once confirmed, sets status 3.
        row(shipped, "D1003").findViewById(R.id.order_action_1).performClick();
        confirmDialog();
        waitUntil(() -> statusOf("D1003") == 3);

        // A fresh screen reloads from the backend: T9101 is now on the inbound page, D1003 is in
        // complete, and T9101 is gone from running all.
        OrderManagementActivity reopened = openManagement();
        ListView refunds = runningList(reopened, OrderManagementInboundFragment.class);
        waitUntil(() -> ids(refunds).contains("T9101"));
        ListView complete = list(fragment(reopened.getSupportFragmentManager().getFragments(), CompleteFragment.class).getView());
        waitUntil(() -> ids(complete).contains("D1003"));
        assertFalse(ids(runningList(reopened, OrderManagementAllFragment.class)).contains("T9101"));
    }

    @Test
    public void aRefundReasonWithAnAmpersandIsStoredWhole() {
        signIn();
        addOrder("T9102", 2, "1001", "1010");
        OrderManagementActivity screen = openManagement();
        ListView shipped = runningList(screen, OrderManagementAllFragment.class);
        waitUntil(() -> ids(shipped).contains("T9102"));
        row(shipped, "T9102").findViewById(R.id.order_action_2).performClick();
        Intent ask = nextStarted(screen);
        OrderManagementRefundActivity refund = Robolectric.buildActivity(OrderManagementRefundActivity.class, ask).setup().get();
        ((EditText) refund.findViewById(R.id.order_refund_reason)).setText("尺寸不符 & 有划痕");
        // The reason holds an ampersand. The final check shows it reaches BuyReason whole, not cut
        // at that character.
        refund.findViewById(R.id.order_refund_submit).performClick();
        returnResult(screen, ask, refund);
        waitUntil(() -> statusOf("T9102") == 7);
        assertEquals("尺寸不符 & 有划痕", backend.records().whereEquals("orders", "OrderId", "T9102").get(0).getString("BuyReason"));
    }

    @Test
    public void unpaidOrderClosesAndStaysUnpaidUntilAPaymentSucceeds() {
        signIn();
        // Status 0 is what puts an order on the unpaid page.
        addOrder("T9201", 0, "1001", "1010");
        OrderManagementActivity screen = openManagement();
        ListView unpaid = runningList(screen, OrderManagementPaymentFragment.class);
        waitUntil(() -> ids(unpaid).contains("T9201"));

        // Closing through action 1 and its dialog drops the row, toasts, and sets status 100.
        row(unpaid, "T9201").findViewById(R.id.order_action_1).performClick();
        confirmDialog();
        waitUntil(() -> !ids(unpaid).contains("T9201"));
        assertEquals("订单关闭成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, statusOf("T9201"));

        // Row 0 is now D1001. Clicking it opens the detail with the payment page's type.
        unpaid.performItemClick(null, 0, 0);
        Intent detail = nextStarted(screen);
        assertEquals("D1001", detail.getStringExtra("OrderId"));
        assertEquals("oder_payment", detail.getStringExtra("framement_type"));

        // Choosing Alipay returns pay_mode 1. Handing that result back leaves D1001 at status 0.
        row(unpaid, "D1001").findViewById(R.id.order_action_2).performClick();
        Intent choose = nextStarted(screen);
        Order_PayMent_Mode_Activity mode = Robolectric.buildActivity(Order_PayMent_Mode_Activity.class, choose).setup().get();
        mode.findViewById(R.id.pay_mode_alipay).performClick();
        assertEquals("1", shadowOf(mode).getResultIntent().getStringExtra("pay_mode"));
        returnResult(screen, choose, mode);
        // Runs whatever the returned result posted before the status is read.
        idleMain();
        assertEquals(0, statusOf("D1001"));

        // Only the payment service's own success, handed in by the test, marks the order paid.
        OrderManagementPaymentFragment payment = fragment(fragment(screen.getSupportFragmentManager().getFragments(),
                RunningFragment.class).getChildFragmentManager().getFragments(), OrderManagementPaymentFragment.class);
        // The order then turns status 1 and its row leaves the unpaid list.
        payment.handler.obtainMessage(30007, "resultStatus={9000};result={ok}").sendToTarget();
        waitUntil(() -> statusOf("D1001") == 1);
        assertFalse(ids(unpaid).contains("D1001"));
    }

    @Test
    public void allOrdersPageByTenAndActForTheBuyer() {
        signIn();
        // Adds ten orders bought by 1001, T9310 to T9319, on top of the backend's own. The first
        // page shows ten, and the footer loads the rest.
        for (int i = 10; i < 20; i++) {
            addOrder("T93" + i, 3, "1010", "1001");
        }
        OrderManagentAllOrderActivity screen = Robolectric.buildActivity(OrderManagentAllOrderActivity.class).setup().get();
        ListView orders = list(screen.getWindow().getDecorView());
        waitUntil(() -> ids(orders).size() == 10);
        // The footer loads the next page, 12 rows in all, with T9319 last.
        orders.findViewById(R.id.pull_down_footer).performClick();
        waitUntil(() -> ids(orders).size() == 12);
        assertEquals("T9319", ids(orders).get(11));

        // Action 1 on B2001 reminds the seller. The dialog reports it, and the record's Reminders
        // becomes 1.
        row(orders, "B2001").findViewById(R.id.order_action_1).performClick();
        assertEquals("已提醒卖家发货", ((TextView) question().findViewById(R.id.confirm_dialog_message)).getText().toString());
        question().dismiss();
        assertEquals(1, backend.records().whereEquals("orders", "OrderId", "B2001").get(0).getIntValue("Reminders"));

        // Action 1 on B2002, once confirmed, sets status 3.
        row(orders, "B2002").findViewById(R.id.order_action_1).performClick();
        confirmDialog();
        waitUntil(() -> statusOf("B2002") == 3);

        // For T9315, at status 3, action 1 with confirmation deletes the order from both the list
        // and the backend.
        row(orders, "T9315").findViewById(R.id.order_action_1).performClick();
        confirmDialog();
        waitUntil(() -> !ids(orders).contains("T9315"));
        assertTrue(backend.records().whereEquals("orders", "OrderId", "T9315").isEmpty());
    }

    @Test
    public void allOrdersThatFailToLoadSaySoAndFreeTheScreen() {
        signIn();
        // With the backend stopped, the load fails. The screen toasts the timeout text and its
        // loading dialog is no longer showing.
        backend.stop();
        OrderManagentAllOrderActivity screen = Robolectric.buildActivity(OrderManagentAllOrderActivity.class).setup().get();
        waitUntil(() -> screen.getString(R.string.connect_timeout_text).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPaidOrderLeavesTheAllOrdersList() {
        signIn();
        // An unpaid order bought by 1001, so it shows in the all-orders list.
        addOrder("T9601", 0, "1010", "1001");
        OrderManagentAllOrderActivity screen = Robolectric.buildActivity(OrderManagentAllOrderActivity.class).setup().get();
        ListView orders = list(screen.getWindow().getDecorView());
        waitUntil(() -> ids(orders).contains("T9601"));
        row(orders, "T9601").findViewById(R.id.order_action_2).performClick();
        Intent choose = nextStarted(screen);
        Order_PayMent_Mode_Activity mode = Robolectric.buildActivity(Order_PayMent_Mode_Activity.class, choose).setup().get();
        mode.findViewById(R.id.pay_mode_alipay).performClick();
        returnResult(screen, choose, mode);

        // The payment service's success, handed in by the test.
        screen.handler.obtainMessage(30007, "resultStatus={9000};result={ok}").sendToTarget();
        // After the success message, the order turns status 1 and the list keeps only B2001 and
        // B2002.
        waitUntil(() -> statusOf("T9601") == 1);
        assertEquals(Arrays.asList("B2001", "B2002"), ids(orders));
    }

    @Test
    public void orderSearchShowsTheFoundOrdersWithTheirState() {
        signIn();
        // Status 4 shows in results with the refund-in-progress label.
        addOrder("T9401", 4, "1001", "1010");
        SearchByKeyWords search = Robolectric.buildActivity(SearchByKeyWords.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchByKeyWords.class).putExtra("isSkipNewSearch", true).putExtra("iSearchKey", 8)).setup().get();
        // An empty keyword only toasts.
        search.findViewById(R.id.search_keyword_btn).performClick();
        assertEquals(search.getString(R.string.enter_search_content), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_keyword_et)).setText("T94");
        search.findViewById(R.id.search_keyword_btn).performClick();
        ListView found = list(search.getWindow().getDecorView());
        waitUntil(() -> !ids(found).isEmpty());
        assertEquals(Arrays.asList("T9401"), ids(found));
        assertEquals("退款中", ((TextView) row(found, "T9401").findViewById(R.id.order_management_main_layout_result)).getText().toString());
        // Tapping the row opens the detail with that OrderId.
        found.performItemClick(null, 0, 0);
        assertEquals("T9401", nextStarted(search).getStringExtra("OrderId"));
    }

    private static OrderDetailActivity openDetail(String id) {
        // Passes only OrderId, and the page loads the rest from the backend.
        return Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("OrderId", id)).setup().get();
    }

    private static void waitForTitle(OrderDetailActivity detail, String title) {
        // The title shows the order's state label, which changes as answers arrive, so tests wait
        // on it.
        waitUntil(() -> title.equals(text(detail, R.id.back_name)));
    }

    private String orderTimeHoursAgo(int hours) {
        // Uses the pattern the records use, in Shanghai time, so the detail works from a known
        // order age.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        // The long literal keeps the product in long arithmetic: 30 hours gives 108000000 ms.
        return format.format(new java.util.Date(System.currentTimeMillis() - hours * 3600000L));
    }

    @Test
    public void detailShipsWithACourierFromTheBackend() throws Exception {
        signIn();
        addOrder("T9501", 1, "1001", "1010");
        OrderDetailActivity detail = openDetail("T9501");
        waitForTitle(detail, "待发货");
        // The detail loads its courier list into a private field. Reflection lets the test wait
        // until it is filled before opening the ship dialog.
        java.lang.reflect.Field couriers = OrderDetailActivity.class.getDeclaredField("logisticsCompanies");
        couriers.setAccessible(true);
        waitUntil(() -> {
            try {
                return couriers.get(detail) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // At status 1, this button opens the ship dialog with one radio per courier, three here.
        detail.findViewById(R.id.order_detail_shouhou_text).performClick();
        android.app.Dialog ship = ShadowDialog.getLatestDialog();
        RadioGroup options = ship.findViewById(R.id.seller_order_couriers);
        assertEquals(3, options.getChildCount());
        // Picks the second courier and enters a tracking number. Submitting sets status 2.
        options.check(options.getChildAt(1).getId());
        ((EditText) ship.findViewById(R.id.seller_order_input)).setText("ZT778899");
        ship.findViewById(R.id.seller_order_ok).performClick();
        waitForTitle(detail, "已发货");
        assertEquals(2, statusOf("T9501"));

        OrderDetailActivity reopened = openDetail("T9501");
        waitForTitle(reopened, "已发货");
        // A fresh detail shows the stored courier name and tracking number.
        assertEquals("物流公司 : 中通快递", text(reopened, R.id.order_logisticscompany_text));
        assertEquals("物流单号 : ZT778899", text(reopened, R.id.order_logisticscode_text));
    }

    @Test
    public void detailAgreesToAReturnThenFinishesIt() {
        signIn();
        addOrder("T9502", 7, "1001", "1010");
        // BuyReason is set directly, and the detail shows it as the return reason.
        backend.records().whereEquals("orders", "OrderId", "T9502").get(0).put("BuyReason", "broken");
        OrderDetailActivity detail = openDetail("T9502");
        waitForTitle(detail, "退款中");
        assertEquals("broken", text(detail, R.id.order_return_reasons_text));
        // At status 7, this button opens a dialog that takes a note. Submitting sets status 4 and
        // relabels the other button to return finished.
        detail.findViewById(R.id.order_detail_del_text).performClick();
        android.app.Dialog agree = ShadowDialog.getLatestDialog();
        ((EditText) agree.findViewById(R.id.seller_order_input)).setText("accepted");
        agree.findViewById(R.id.seller_order_ok).performClick();
        waitUntil(() -> "退货完成".equals(text(detail, R.id.order_detail_shouhou_text)));
        assertEquals(4, statusOf("T9502"));

        // That button, once confirmed, sets status 100 and finishes the page.
        detail.findViewById(R.id.order_detail_shouhou_text).performClick();
        confirmDialog();
        waitUntil(detail::isFinishing);
        assertEquals(100, statusOf("T9502"));
    }

    @Test
    public void unpaidDetailCountsDownThenClosesAndDeletes() {
        signIn();
        addOrder("T9503", 0, "1001", "1010");
        // An order placed one hour ago.
        backend.records().whereEquals("orders", "OrderId", "T9503").get(0).put("OrderTime", orderTimeHoursAgo(1));
        OrderDetailActivity detail = openDetail("T9503");
        waitForTitle(detail, "待付款");
        // About 23 hours remain, 22:59 or 23:00 depending on elapsed seconds, so the countdown
        // runs 24 hours from the order time.
        assertTrue(text(detail, R.id.order_detail_end_time).startsWith("22:59:") || text(detail, R.id.order_detail_end_time).startsWith("23:00:"));
        // At status 0, this button closes the order (status 100). The other button, once
        // confirmed, deletes it and finishes.
        detail.findViewById(R.id.order_detail_shouhou_text).performClick();
        waitForTitle(detail, "已关闭");
        assertEquals(100, statusOf("T9503"));
        detail.findViewById(R.id.order_detail_del_text).performClick();
        confirmDialog();
        waitUntil(detail::isFinishing);
        assertTrue(backend.records().whereEquals("orders", "OrderId", "T9503").isEmpty());
    }

    @Test
    public void successfulDetailDeletes() {
        signIn();
        addOrder("T9505", 6, "1001", "1010");
        OrderDetailActivity detail = openDetail("T9505");
        waitForTitle(detail, "已完成");
        // Status 6 labels the other button for deletion.
        assertEquals("删除订单", text(detail, R.id.order_detail_del_text));
        detail.findViewById(R.id.order_detail_del_text).performClick();
        confirmDialog();
        waitUntil(detail::isFinishing);
        assertTrue(backend.records().whereEquals("orders", "OrderId", "T9505").isEmpty());
    }

    @Test
    public void expiredUnpaidDetailOffersToCloseAndAFailedLoadSaysSo() throws Exception {
        signIn();
        addOrder("T9504", 0, "1001", "1010");
        // 30 hours is past the 24-hour window, so on load the page asks to close the order, and
        // confirming sets status 100.
        backend.records().whereEquals("orders", "OrderId", "T9504").get(0).put("OrderTime", orderTimeHoursAgo(30));
        OrderDetailActivity detail = openDetail("T9504");
        assertEquals("付款超时,订单已自动关闭", ((TextView) question().findViewById(R.id.confirm_dialog_message)).getText().toString());
        confirmDialog();
        waitForTitle(detail, "已关闭");
        assertEquals(100, statusOf("T9504"));

        backend.stop();
        // With the backend stopped, the new detail's failed load toasts the timeout text. The old
        // activity only supplies getString.
        openDetail("T9504");
        waitUntil(() -> detail.getString(R.string.connect_timeout_text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A purchase line with the unit fixed. Price and quantity are strings that the adapter reads.
     */
    private static com.farsunset.ichat.bean.PurchaseUtil line(String company, String title, String price, String number) {
        com.farsunset.ichat.bean.PurchaseUtil line = new com.farsunset.ichat.bean.PurchaseUtil();
        line.companyname = company;
        line.productTitle = title;
        line.price = price;
        line.number = number;
        line.unit = "吨";
        return line;
    }

    /** Nothing in the app hosts the order confirmation rows yet: a list on a plain screen shows them. */
    @Test
    public void confirmationRowsGroupByCompanyAndTotalTheirQuantities() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<com.farsunset.ichat.bean.PurchaseUtil> lines = new ArrayList<>(Arrays.asList(
                line("远航钢材", "线材", "100", "2"), line("宁波塑化", "PP粒料", "50", "1"), line("远航钢材", "角钢", "10", "3")));
        com.tornerio.adapter.PurchaseListAdapter adapter = new com.tornerio.adapter.PurchaseListAdapter(host, lines, "");
        ListView list = new ListView(host);
        list.setAdapter(adapter);
        // Each row is bound with no recycled view, so a click changes only that row's own views.
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        View last = adapter.getView(2, null, list);
        // Rows are grouped by company, with the single-line company first. Only a group's first
        // row shows the company, so the last row's is hidden. Only a group's last row shows the
        // total: 100×2 + 10×3 = 230.00.
        assertEquals("宁波塑化", ((TextView) first.findViewById(R.id.big_style_tv)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.big_style_tv).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.order_sale_all_ll).getVisibility());
        assertEquals("合计:￥230.00", ((TextView) last.findViewById(R.id.order_single_all_money_tv)).getText().toString());

        // The plus button raises row 1's quantity from 2 to 3, and the group count becomes 3 + 3 =
        // 6.
        second.findViewById(R.id.order_right_btn).performClick();
        assertEquals("3", ((TextView) second.findViewById(R.id.order_number_tv_0)).getText().toString());
        assertEquals("6", ((TextView) second.findViewById(R.id.order_single_all_count_tv)).getText().toString());

        // Tapping the quantity opens a dialog, and 5 sets the row to x5. The group total becomes
        // 100×3 + 10×5, shown as 350.0 after the edit.
        last.findViewById(R.id.order_number_tv_0).performClick();
        android.app.Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.quantity_dialog_edit)).setText("5");
        quantity.findViewById(R.id.quantity_dialog_ok).performClick();
        assertEquals("x5", ((TextView) last.findViewById(R.id.order_number_tv)).getText().toString());
        assertEquals("合计:￥350.0", ((TextView) last.findViewById(R.id.order_single_all_money_tv)).getText().toString());
        // getTotalMoney sums every line: 300 + 50 + 50 = 400.
        assertEquals(400f, adapter.getTotalMoney(), 0.001);
    }
}
