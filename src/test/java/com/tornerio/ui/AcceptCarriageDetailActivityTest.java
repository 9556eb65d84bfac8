/*
 * Checks the detail screen for one carriage offer or one shipment. Each test opens it with a
 * "from" mode and a record "Id", waits for the backend's answer to give the list an adapter, then
 * reads every row's key and value by binding it through that adapter. Mode 1 shows carriage fields
 * and mode 0 shipment fields, each at a fixed row position.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AcceptCarriageDetailActivityTest extends BackendTest {

    private AcceptCarriageDetailActivity open(int from, String id) {
        // The activity reads both extras from its intent, so they must be set before setup()
        // drives it through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcceptCarriageDetailActivity.class)
                .putExtra("from", from).putExtra("Id", id);
        return Robolectric.buildActivity(AcceptCarriageDetailActivity.class, intent).setup().get();
    }

    /** Each row's "key value" text, bound through the screen's own adapter. */
    private static List<String> rows(AcceptCarriageDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_carriage_detail);
        // The adapter is set only once the answer has been handled; reading it sooner would call
        // getItemCount on null.
        waitUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound into a fresh holder of view type 0, so all rows are read whether
            // or not they are laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // Key and value are joined by one space, so an empty value leaves the key with a
            // trailing space, as the empty-phone test expects.
            rows.add(((TextView) holder.itemView.findViewById(R.id.tv_key)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tv_value)).getText());
        }
        return rows;
    }

    @Test
    public void carriageShowsTheSeededOffer() {
        AcceptCarriageDetailActivity activity = open(1, "1");
        List<String> rows = rows(activity);
        assertEquals("承运详情", ((TextView) activity.findViewById(R.id.back_name)).getText().toString());
        assertEquals("单价: 86.5元/吨", rows.get(0));
        assertEquals("公司: 宁波港顺物流有限公司", rows.get(5));
        assertEquals("电话: 123 4567 8901", rows.get(6));
        assertEquals("备注: 船期可议", rows.get(8));
    }

    @Test
    public void aTapOnTheEmptyPhoneOfACarriageDialsNothing() {
        // The added carriage has no phone field, so its phone row, position 6, gets an empty
        // value.
        add("carriages", "Id", 77, "ShipPrice", 90, "CompanyName", "舟山航运", "ContractName", "李明");
        AcceptCarriageDetailActivity activity = open(1, "77");
        assertEquals("电话: ", rows(activity).get(6));
        RecyclerView list = activity.findViewById(R.id.rv_carriage_detail);
        // Binding position 6 into its own holder lets the value's click run the adapter's handler;
        // no started activity follows.
        RecyclerView.ViewHolder phone = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(phone, 6);
        phone.itemView.findViewById(R.id.tv_value).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shipmentShowsTheSeededCargo() {
        List<String> rows = rows(open(0, "1"));
        assertEquals("品名: 螺纹钢", rows.get(0));
        assertEquals("重量: 500吨", rows.get(1));
        assertEquals("起运日期: 2026-12-20 至 2026-12-25", rows.get(2));
        assertEquals("电话: 139 0000 1111", rows.get(7));
    }

    @Test
    public void unknownIdShowsTheEmptyView() {
        AcceptCarriageDetailActivity activity = open(1, "999");
        // The empty view is added late, so findViewById returns null until it exists.
        waitUntil(() -> activity.findViewById(R.id.custom_empty_tv1) != null);
        TextView message = activity.findViewById(R.id.custom_empty_tv1);
        assertEquals(activity.getString(R.string.connect_timeout_text), message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.custom_empty_tv2).getVisibility());
        assertTrue(((RecyclerView) activity.findViewById(R.id.rv_carriage_detail)).getAdapter() == null);
    }
}
