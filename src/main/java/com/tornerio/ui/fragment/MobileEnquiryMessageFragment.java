/*
 * Shows a paged list of mobile enquiry messages, and on tap opens a message's source page or dials
 * its phone number. Each time the view is created, the list is cleared, pageIndex is reset to 1,
 * the adapter is attached to mRvContent and page 1 is fetched. onLoadMore raises pageIndex and
 * fetches the next page, whose rows are appended to dataList, the list the adapter reads. A first
 * page with no rows inflates the empty-state stub. Row taps reach onClick, which finds the row
 * from the position held on the tapped view.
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
import com.tornerio.bean.LeaveMessageMobileBean;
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
 * 功能描述:移动端询盘留言
 */
public class MobileEnquiryMessageFragment extends Fragment implements SoleRecyclerView.OnAdapterLoadingListener, View.OnClickListener {

    /**
     * Backing list shared with the adapter. Each page is appended here; the list is cleared when
     * the view is created again.
     */
    private ArrayList<LeaveMessageMobileBean.TypesBean.ListBean> dataList = new ArrayList<>();
    /**
     * Built in initAdapter over dataList, so after appending rows the load callback only needs
     * notifyDataSetChanged.
     */
    private EnquiryMessageAdapter adapter;
    /**
     * 1-based number of the page to request; onLoadMore raises it and a failed later page lowers
     * it again.
     */
    private int pageIndex = 1;
    @BindView(R.id.custom_empty_layout)
    ViewStub custom_empty_layout;
    /**
     * True until the stub has been inflated; a ViewStub can be inflated only once, so later calls
     * show the inflated view instead.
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
        // The fragment and its fields outlive its view, so rows and the page number from an
        // earlier view are dropped before page 1 is fetched again.
        dataList.clear();
        pageIndex = 1;
        //初始化适配器
        initAdapter();
        //加载数据
        loadData();
    }

    private void initAdapter() {

        adapter = new EnquiryMessageAdapter(getContext(), R.layout.item_message_mobile_enquiry, dataList);
        mRvContent.setOnAdapterLoadingListener(this);
        mRvContent.setAdapter(adapter);
    }

    private void loadData() {
        // The base URL must already carry a query string, since every parameter here starts with
        // '&'; the page, user key and customer id are read when the request is built.
        String url = ApiUrls.MOBILE_ENQUIRY_MESSAGE_URL + "&pageIndex="
                + pageIndex + "&UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().userCustomerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<LeaveMessageMobileBean>() {
            @Override
            public void onSuccess(LeaveMessageMobileBean response) {
                // Only a non-empty page changes the list; a null response, null types, a null list
                // or zero rows all take the else branch.
                if (null != response && null != response.getTypes()&& null != response.getTypes().getList() && response.getTypes().getList().size() > 0) {
                    dataList.addAll(response.getTypes().getList());
                    adapter.notifyDataSetChanged();
                    mRvContent.onLoadComplete(pageIndex);
                } else {
                    // An empty first page means there is no data and shows the empty state; an
                    // empty later page only ends the list's loading state.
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
                // A failed later page is undone so that the next load-more asks for it again: a
                // failure on page 3 sets pageIndex back to 2, and the next onLoadMore requests 3
                // again. A failed first page only shows the toast.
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
                // inflate() replaces the stub with its layout and returns that view; if the stub
                // was not bound, nothing is shown and the flag stays set.
                emptyView = custom_empty_layout.inflate();
                emptyLayoutPending = false;
            }
        } else
            custom_empty_layout.setVisibility(View.VISIBLE);
        if (null != emptyView) {
            // The text is set on every call, so the latest message is shown and the second line
            // stays hidden.
            emptyTv1 = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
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

            case R.id.tv_last_page:
                // The row index is read from the tapped view's tag and used to look up dataList.
                position = (int) view.getTag();
                // Rows without a source URL ignore the tap.
                if (!TextUtils.isEmpty(dataList.get(position).getFromUrl())) {
                    intent.setClass(getActivity(), ChamberAlertH5Activity.class);
                    intent.putExtra("title", "来源地址");
                    intent.putExtra("url", dataList.get(position).getFromUrl());
                    CommonUtils.startActivity(getActivity(), intent);
                }
                break;

            case R.id.tv_phone://电话
                position = (int) view.getTag();
                CommonUtils.callPhone(getActivity(), dataList.get(position).getPhone());
                break;
        }
    }

    /**
     * 适配器
     */
    private class EnquiryMessageAdapter extends BaseListAdapter<LeaveMessageMobileBean.TypesBean.ListBean> {
        EnquiryMessageAdapter(Context context, int layout, ArrayList<LeaveMessageMobileBean.TypesBean.ListBean> data) {
            super(context, layout, data);
        }

        @Override
        protected void convert(ViewHolder viewHolder, int position, LeaveMessageMobileBean.TypesBean.ListBean item) {
            viewHolder.setText(R.id.tv_phone, item.getPhone());
            viewHolder.setText(R.id.tv_date, item.getCreateTime());
            // Both views get this fragment as listener, along with the row position; onClick
            // expects that position in the tapped view's tag.
            viewHolder.setOnClickListener(R.id.tv_last_page, MobileEnquiryMessageFragment.this, position);
            viewHolder.setOnClickListener(R.id.tv_phone, MobileEnquiryMessageFragment.this, position);
        }
    }
}
