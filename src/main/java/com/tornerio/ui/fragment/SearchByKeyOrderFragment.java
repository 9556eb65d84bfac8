/*
 * Searches the seller's orders by keyword and shows the answer in the ListView held by a
 * PullDownView; tapping a row opens OrderDetailActivity with that order's id. Each search replaces
 * the orders list and sets a fresh OrderSearchAdapter on it. The click listener reads the same
 * field, so a row's position indexes the list from the latest answer.
 */
package com.tornerio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.tornerio.adapter.OrderSearchAdapter;
import com.tornerio.bean.OrderSearchListResphone;
import com.tornerio.ui.OrderDetailActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.net.URLEncoder;
import java.util.List;

/**
 * The search screen's page for the seller's orders (search kind 8): the orders whose number,
 * buyer or product holds the keyword, each with its state; a row opens the order.
 */
public class SearchByKeyOrderFragment extends Fragment {
    private ListView listView;
    private View emptyLayout;
    /**
     * Null until the first successful search. The row click reads it by position.
     */
    private List<OrderSearchListResphone.TypesEntity.OrderListEntity> orders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_management_main_all, container, false);
        emptyLayout = view.findViewById(R.id.order_management_main_all_null_layout);
        emptyLayout.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.no_orderlist_top)).setText(R.string.orders_none);
        listView = ((com.tornerio.view.PullDownView) view.findViewById(R.id.order_management_main_all_pulldownview)).getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("OrderId", orders.get(position).getOrderId()));
            }
        });
        return view;
    }

    /** Finds the orders that hold the keyword. */
    public void search(String keyword) {
        // The uid parameter carries the session's userCustomerId, and the keyword is
        // percent-encoded. orderSearchUrl ends inside the action pair, so each parameter starts
        // with '&'.
        String url = ApiUrls.orderSearchUrl + "&uid=" + UserSession.getInstance().userCustomerId + "&keyword=" + URLEncoder.encode(keyword);
        ApiClient.getInstance().getRequest(url, new TypedCallback<OrderSearchListResphone>() {
            @Override
            public void onSuccess(OrderSearchListResphone result) {
                orders = result.getTypes().getOrderList();
                // An empty list shows the empty layout, whose orders_none text was set in
                // onCreateView; a non-empty list hides it.
                emptyLayout.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setAdapter(new OrderSearchAdapter(getActivity(), orders));
            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
