package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.tornerio.bean.OrderListResphone;
import com.tornerio.testing.BackendTest;
import com.tornerio.ui.fragment.CompleteFragment;
import com.tornerio.ui.fragment.EndingFragment;
import com.tornerio.ui.fragment.RunningFragment;
import com.tornerio.view.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends BackendTest {

    /** Adds an order of the signed-in seller's (1001) to the stand-in, bought by 1010. */
    private void addOrder(String id, int status, String seller, String buyer) {
        JSONObject order = JSON.parseObject("{\"ProductImages\":\"\",\"UserName\":\"王强\",\"OrderTime\":\"2026-12-16 08:00:00\","
                + "\"PriceAll\":\"300.00\",\"OrderPriceAll\":\"300.00\",\"BuyReason\":\"\",\"IsInvoice\":0,\"OrderDetails\":[]}");
        order.put("OrderId", id);
        order.put("OrderStatus", status);
        order.put("OrderUserCustomerId", seller);
        order.put("UserCustomerId", buyer);
        backend.records().table("orders").add(order);
    }

    private int statusOf(String id) {
        return backend.records().whereEquals("orders", "OrderId", id).get(0).getIntValue("OrderStatus");
    }

    static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ListView list(View page) {
        return ((PullDownView) page.findViewById(R.id.order_management_main_all_pulldownview)).getListView();
    }

    /** The order numbers the list's rows show. */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof OrderListResphone.TypesBean.OrderListBean) {
                View row = list.getAdapter().getView(i, null, list);
                ids.add(((TextView) row.findViewById(R.id.product_ordernumder)).getText().toString());
            }
        }
        return ids;
    }

    /** The row showing the order, as the list lays it out. */
    static View row(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView number = row.findViewById(R.id.product_ordernumder);
            if (number != null && id.contentEquals(number.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + id);
    }

    static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void managementListsOrdersByStateAndOpensTheOrderSearch() {
        signIn();
        addOrder("T9001", 3, "1001", "1010");
        addOrder("T9002", 3, "1010", "1001");
        OrderManagementActivity screen = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        ListView complete = list(fragment(pages, CompleteFragment.class).getView());
        waitUntil(() -> !ids(complete).isEmpty());
        assertEquals(Arrays.asList("D1004", "T9001"), ids(complete));
        ListView ended = list(fragment(pages, EndingFragment.class).getView());
        waitUntil(() -> !ids(ended).isEmpty());
        assertEquals(Arrays.asList("D1006"), ids(ended));

        List<Fragment> running = fragment(pages, RunningFragment.class).getChildFragmentManager().getFragments();
        ListView unpaid = list(fragment(running, OrderManagementPaymentFragment.class).getView());
        waitUntil(() -> !ids(unpaid).isEmpty());
        assertEquals(Arrays.asList("D1001"), ids(unpaid));
        assertEquals("1", ((TextView) screen.findViewById(R.id.running_count_payment)).getText().toString());

        screen.findViewById(R.id.ok_btn).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.order_management_main_layout_vPager)).getCurrentItem());
        screen.findViewById(R.id.image_right_search).performClick();
        Intent search = nextStarted(screen);
        assertEquals(SearchByKeyWords.class.getName(), search.getComponent().getClassName());
        assertEquals(8, search.getIntExtra("iSearchKey", 0));
    }
}
