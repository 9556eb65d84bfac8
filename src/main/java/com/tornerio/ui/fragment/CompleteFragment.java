/*
 * Lists the current seller's orders of one status, reloading page mCurrentIndex with ten rows each
 * time the fragment resumes. The status comes from status(), which subclasses override, so
 * EndingFragment runs this same code with "-1,100". Each reply replaces the whole order list and
 * the adapter. A tapped row starts OrderDetailActivity with that order's id.
 */
package com.tornerio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ui.R;
import com.tornerio.adapter.OrderListAdapter;
import com.tornerio.bean.OrderListResphone;
import com.tornerio.ui.OrderDetailActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.PullDownView;

import java.util.List;

/**
 * The seller's orders in one state, page mCurrentIndex, listed again each time the page shows:
 * here the completed ones (status 3); the other states' pages extend it. A row opens the order's
 * detail.
 */
public class CompleteFragment extends OrderFragment {
    public static int refreshFlag = 1;
    /**
     * Sent as PageIndex; nothing in this class changes it, so page 1 is loaded unless it is set
     * from outside.
     */
    public int mCurrentIndex = 1;
    private ListView listView;
    private View emptyLayout;
    private List<OrderListResphone.TypesBean.OrderListBean> orders;

    protected String status() {
        return "3";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_management_main_all, container, false);
        emptyLayout = view.findViewById(R.id.order_management_main_all_null_layout);
        ((TextView) view.findViewById(R.id.no_orderlist_top)).setText(R.string.orders_none);
        listView = ((PullDownView) view.findViewById(R.id.order_management_main_all_pulldownview)).getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // orders is the list last handed to the adapter, so the tapped position points at
                // the same row that is shown.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("OrderId", orders.get(position).getOrderId()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a user with id 42 in this class, the query ends with
        // &uid=42&status=3&PageIndex=1&PageSize=10.
        String url = ApiUrls.orderListUrl + "&uid=" + UserSession.getInstance().userCustomerId + "&status=" + status()
                + "&PageIndex=" + mCurrentIndex + "&PageSize=10";
        ApiClient.getInstance().getRequest(url, new TypedCallback<OrderListResphone>() {
            @Override
            public void onSuccess(OrderListResphone response) {
                // The reply may arrive after the fragment has left its activity. In that case, or
                // when the body is missing, the views are left as they were.
                if (getActivity() == null || response == null || response.getTypes() == null) {
                    return;
                }
                orders = response.getTypes().getOrderList();
                emptyLayout.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setAdapter(new OrderListAdapter(getActivity(), orders, 3, null));
            }

            // A failed request keeps whatever list was shown before.
            @Override
            public void onError() {
            }
        });
    }
}
