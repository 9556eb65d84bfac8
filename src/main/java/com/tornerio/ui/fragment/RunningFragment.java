/*
 * Builds a four-page ViewPager of order lists under a row of four tab views, where the tab at
 * index i in TABS moves the pager to page i. Two of the pages get a count TextView from this
 * layout through setCountView before the page list is handed to the pager adapter.
 */
package com.tornerio.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.adapter.MyFragmentPagerAdapter;
import com.tornerio.ui.OrderManagementAllFragment;
import com.tornerio.ui.OrderManagementInboundFragment;
import com.tornerio.ui.OrderManagementPaymentFragment;
import com.tornerio.ui.OrderManagementShippedFragment;

import java.util.Arrays;

/**
 * The orders under way, one tab a state: unpaid (with its count), to ship, shipped (with its
 * count) and returns.
 */
public class RunningFragment extends OrderFragment {
    /**
     * The order here must match the page list below, since entry i selects page i; reordering one
     * without the other sends a tab to the wrong page.
     */
    private static final int[] TABS = {R.id.running_tab_payment, R.id.running_tab_to_ship, R.id.running_tab_shipped, R.id.running_tab_refund};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_running_layout, container, false);
        OrderManagementPaymentFragment payment = OrderManagementPaymentFragment.newInstance();
        payment.setCountView((TextView) view.findViewById(R.id.running_count_payment));
        OrderManagementAllFragment shipped = OrderManagementAllFragment.newInstance();
        shipped.setCountView((TextView) view.findViewById(R.id.running_count_shipped));
        final ViewPager pager = (ViewPager) view.findViewById(R.id.running_pager);
        pager.setAdapter(new MyFragmentPagerAdapter<Fragment>(getChildFragmentManager(), Arrays.<Fragment>asList(
                payment, new OrderManagementShippedFragment(), shipped, new OrderManagementInboundFragment())));
        // The limit is TABS.length - 1, which is 3. From any page the other three are within that
        // distance, so all four pages stay created while the user moves between tabs.
        pager.setOffscreenPageLimit(TABS.length - 1);
        for (int i = 0; i < TABS.length; i++) {
            final int page = i;
            view.findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        return view;
    }
}
