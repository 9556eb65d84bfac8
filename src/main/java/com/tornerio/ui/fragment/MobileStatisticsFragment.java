/*
 * Shows a paged list of mobile page-view records, each with phone, client IP and click time. On
 * tap it opens a record's page URL or referring URL in ChamberAlertH5Activity. Each new view
 * clears dataList, resets pageIndex to 1, attaches the adapter and loads page 1. onLoadMore
 * increments pageIndex and appends the next page to the list the adapter reads. An empty first
 * page inflates the empty-state stub, and a failed later page rolls pageIndex back so that page is
 * requested again.
 */
package com.tornerio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.response.MobileStatisticsResponse;
import com.tornerio.ui.ChamberAlertH5Activity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;

import java.util.ArrayList;

/**
 * 功能描述:移动端浏览统计
 */
public class MobileStatisticsFragment extends Fragment implements SoleRecyclerView.OnAdapterLoadingListener, View.OnClickListener {
    /**
     * Rows shared with the adapter. Each loaded page is appended; the list is cleared when the
     * view is created again.
     */
    private ArrayList<MobileStatisticsResponse.TypesBean.ListBean> dataList = new ArrayList<>();
    /**
     * Built over dataList in initAdapter; the load callback appends to that list and then
     * refreshes this adapter.
     */
    private StatisticsAdapter adapter;
    /**
     * 1-based page to request next; onLoadMore raises it and a failed later page lowers it.
     */
    private int pageIndex = 1;
    @BindView(R.id.custom_empty_layout)
    ViewStub custom_empty_layout;
    /**
     * Stays true until the stub is inflated; afterwards showEmpty only makes the stub visible
     * again.
     */
    private boolean emptyLayoutPending = true;
    private View emptyView;
    private TextView emptyTv1;
    @BindView(R.id.m_rv_contnet)
    SoleRecyclerView mRvContent;
    private TextView emptyTv2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_statistics, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields outlive the fragment's view, so earlier rows and the page count are discarded
        // before page 1 loads again.
        dataList.clear();
        pageIndex = 1;
        //初始化适配器
        initAdapter();
        //加载数据
        loadData();
    }

    private void initAdapter() {
        adapter = new StatisticsAdapter(getContext(), R.layout.item_mobile_statistics, dataList);
        mRvContent.setOnAdapterLoadingListener(this);
        mRvContent.setAdapter(adapter);
    }

    private void loadData() {
        // Parameters are appended with '&', so the base URL must already contain a query string;
        // user key and customer id are read when the request is built.
        String url = ApiUrls.MOBILE_STATISTICS_URL + "&pageIndex="
                + pageIndex + "&UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<MobileStatisticsResponse>() {
            @Override
            public void onSuccess(MobileStatisticsResponse response) {
                // A null response, null types, a null list or zero rows all count as an empty
                // page.
                if (null != response && null != response.getTypes()&& null != response.getTypes().getList() && response.getTypes().getList().size() > 0) {
                    dataList.addAll(response.getTypes().getList());
                    adapter.notifyDataSetChanged();
                    mRvContent.onLoadComplete(pageIndex);
                } else {
                    // Only an empty first page shows "暂无数据"; an empty later page just ends the
                    // list's loading state.
                    if (pageIndex == 1)
                        showEmpty("暂无数据");
                    else {
                        mRvContent.onLoadComplete(pageIndex);
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(MChatApplication.getInstance(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                // A failed first page only shows the toast. For a later page, pageIndex is stepped
                // back first: a failure on page 4 leaves it at 3, so the next onLoadMore asks for
                // page 4 again.
                if (pageIndex > 1) {
                    pageIndex--;
                    mRvContent.onLoadComplete(pageIndex);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData();
    }

    @Override
    public void onLoadingChanged(boolean hasNoNet) {

    }

    public void showEmpty(String text) {
        if (emptyLayoutPending) {
            if (null != custom_empty_layout) {
                // inflate() swaps the stub for its layout; if the stub was not bound, nothing
                // happens and the flag stays true.
                emptyView = custom_empty_layout.inflate();
                emptyLayoutPending = false;
            }
        } else
            custom_empty_layout.setVisibility(View.VISIBLE);
        if (null != emptyView) {
            emptyTv1 = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            // The first line gets the given message and the second line is hidden on every call.
            emptyTv1.setText(text);
            emptyTv2 = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyTv2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int position;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_page_url:
                // The row index is taken from the tapped view's tag.
                position = (int) view.getTag();
                // A row with an empty page URL ignores the tap; otherwise the page opens with the
                // title "页面地址".
                if (!TextUtils.isEmpty(dataList.get(position).getClickedUrl())) {
                    intent.setClass(getActivity(), ChamberAlertH5Activity.class);
                    intent.putExtra("title", "页面地址");
                    intent.putExtra("url", dataList.get(position).getClickedUrl());
                    CommonUtils.startActivity(getActivity(), intent);
                }
                break;
            case R.id.tv_last_page:
                position = (int) view.getTag();
                // The referring URL opens under the title "来源地址", and only when it is not empty.
                if (!TextUtils.isEmpty(dataList.get(position).getReferUrl())) {
                    intent.setClass(getActivity(), ChamberAlertH5Activity.class);
                    intent.putExtra("title", "来源地址");
                    intent.putExtra("url", dataList.get(position).getReferUrl());
                    CommonUtils.startActivity(getActivity(), intent);
                }
                break;
        }
    }

    /**
     * 适配器
     */
    private class StatisticsAdapter extends BaseListAdapter<MobileStatisticsResponse.TypesBean.ListBean> {
        StatisticsAdapter(Context context, int layout, ArrayList<MobileStatisticsResponse.TypesBean.ListBean> data) {
            super(context, layout, data);
        }

        @Override
        protected void convert(ViewHolder viewHolder, int position, MobileStatisticsResponse.TypesBean.ListBean item) {
            // Shows the phone, client IP and click time of the record.
            viewHolder.setText(R.id.tv_phone, item.getClickedPhone());
            viewHolder.setText(R.id.tv_click_ip, item.getClickIP());
            viewHolder.setText(R.id.tv_click_time, item.getClickedTime());
            // Passes the row position with this fragment as listener; onClick reads the position
            // back from the view's tag.
            viewHolder.setOnClickListener(R.id.tv_last_page, MobileStatisticsFragment.this, position);
            viewHolder.setOnClickListener(R.id.tv_page_url, MobileStatisticsFragment.this, position);
        }
    }
}
