/*
 * Shows the signed-in user's system messages in a paged list and opens a message's detail page in
 * ChamberAlertH5Activity when its row is tapped. Opening a row sets needRefresh, and onResume then
 * reloads page 1. The success callback clears the list itself on page 1, so that reload replaces
 * rows instead of adding to them. Each failure steps the page back only if no other load has moved
 * pageIndex since the request was sent.
 */
package com.tornerio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.tornerio.bean.LeaveSystemMessageBean;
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

public class SystemMessageFragment extends Fragment implements View.OnClickListener, SoleRecyclerView.OnAdapterLoadingListener {
    @BindView(R.id.rv_content)
    SoleRecyclerView mRvContent;
    @BindView(R.id.custom_empty_layout)
    ViewStub custom_empty_layout;                // 空布局
    private View emptyLayoutView;                      // 空布局inflate出来后的view对象
    private TextView titleView;                   // 空布局标题
    private TextView hintView;
    private MessageAdapter messageAdapter;
    private ArrayList<LeaveSystemMessageBean.TypesBean.ListBean> messageList = new ArrayList<>();
    private int pageIndex = 1;
    private boolean emptyLayoutPending = true;
    /**
     * Set when a message is opened and cleared by any successful response, even an empty one.
     * While it is set, onResume requests page 1 again.
     */
    private boolean needRefresh;

    private void initRecyclerView() {
        messageAdapter = new MessageAdapter(getContext(), R.layout.item_leave_message_web, messageList);
        mRvContent.setOnAdapterLoadingListener(this);
        mRvContent.setAdapter(messageAdapter);
    }

    private void loadMessages() {
        String url = ApiUrls.systemMessageListUrl + "&pageIndex=" + pageIndex + "&UserKey=" + MChatApplication.getInstance().UserKey +
                "&UserCustomerId=" + UserSession.getInstance().customerId;
        // Remembers which page this request asked for. A failed page 3 moves pageIndex back to 2
        // only if it is still 3, so a reset to 1 by onResume in the meantime is left alone.
        final int requestedPage = pageIndex;
        ApiClient.getInstance().getRequest(url, new TypedCallback<LeaveSystemMessageBean>() {
            @Override
            public void onSuccess(LeaveSystemMessageBean response) {
                needRefresh = false;
                if (response != null && response.getTypes() != null && response.getTypes().getList() != null && response.getTypes().getList().size() > 0) {
                    // The list is cleared here, so a page 1 reload from onResume replaces the old
                    // rows.
                    if (pageIndex == 1) {
                        messageList.clear();
                    }
                    messageList.addAll(response.getTypes().getList());
                    messageAdapter.notifyDataSetChanged();
                    mRvContent.onLoadComplete(pageIndex);
                } else {
                    if (pageIndex == 1) {
                        showEmptyView("暂无数据");
                    } else {
                        mRvContent.onLoadComplete(pageIndex);
                    }
                }
            }

            @Override
            public void onError() {
                if (pageIndex == requestedPage && requestedPage > 1) {
                    pageIndex -= 1;
                    mRvContent.onLoadComplete(pageIndex);
                }
                // The application context keeps the toast working even if the fragment has been
                // detached when the request fails.
                Toast.makeText(MChatApplication.getInstance(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadMessages();
    }

    /**
     * Inflates the empty layout stub on the first call and only makes it visible again on later
     * calls, then sets the title and hides the hint line.
     */
    public void showEmptyView(String title) {
        if (emptyLayoutPending) {
            if (custom_empty_layout != null) {
                emptyLayoutView = custom_empty_layout.inflate();
                emptyLayoutPending = false;
            }
        } else {
            custom_empty_layout.setVisibility(View.VISIBLE);
        }
        if (emptyLayoutView != null) {
            titleView = (TextView) emptyLayoutView.findViewById(R.id.custom_empty_tv1);
            titleView.setText(title);
            hintView = (TextView) emptyLayoutView.findViewById(R.id.custom_empty_tv2);
            hintView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadingChanged(boolean bool) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
                needRefresh = true;
                // The tag is the row's position set during binding, used to find the message in
                // messageList.
                int pos = (Integer) view.getTag();
                // The detail URL combines the message id with the user parameters from
                // CommonUtils.
                String url = ApiUrls.systemMessageDetailUrl + "&messageId=" + messageList.get(pos).getMessageID() + CommonUtils.getUserParams();
                Intent intent = new Intent(getActivity(), ChamberAlertH5Activity.class);
                intent.putExtra("url", url);
                CommonUtils.startActivity(getActivity(), intent);
                break;

            default:
                break;
        }
    }

    /**
     * Rows with getIsRead equal to 0 show the unread dot, and any other value hides it.
     */
    private class MessageAdapter extends BaseListAdapter<LeaveSystemMessageBean.TypesBean.ListBean> {

        MessageAdapter(Context context, int layoutID, ArrayList<LeaveSystemMessageBean.TypesBean.ListBean> arrayList) {
            super(context, layoutID, arrayList);
        }

        @Override
        protected void convert(ViewHolder holder, final int position, LeaveSystemMessageBean.TypesBean.ListBean item) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_date, item.getSendTime());
            if (item.getIsRead() == 0)
                holder.setVisibility(R.id.iv_dot, View.VISIBLE);
            else
                holder.setVisibility(R.id.iv_dot, View.GONE);
            // onClick casts the tag of the tapped view to the list position, so this binding and
            // that cast must stay in step.
            holder.setOnClickListener(R.id.ll_item, SystemMessageFragment.this, position);
        }
    }

    public SystemMessageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_statistics, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * needRefresh is false until a row is opened, so the first resume after creation does not
     * duplicate the load made in onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            pageIndex = 1;
            loadMessages();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        loadMessages();
    }
}
