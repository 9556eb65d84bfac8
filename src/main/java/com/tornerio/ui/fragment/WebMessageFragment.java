/*
 * Shows a paged list of web messages fetched over HTTP, marks unread ones with a dot, and opens a
 * tapped message's detail page in ChamberAlertH5Activity. onViewCreated builds the adapter and
 * requests page 1, and onLoadMore requests each following page. The response callback either
 * replaces or appends rows, or inflates the empty-state stub when page 1 comes back empty. Tapping
 * a row sets needRefresh, so onResume reloads from page 1 when the fragment comes back into view.
 */
package com.tornerio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.tornerio.bean.WebMessageBean;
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

public class WebMessageFragment extends Fragment implements View.OnClickListener, SoleRecyclerView.OnAdapterLoadingListener {


    @BindView(R.id.rv_content)
    SoleRecyclerView mRvContent;
    @BindView(R.id.custom_empty_layout)
    ViewStub custom_empty_layout;
    /**
     * Backing list shared with the adapter; the callback changes it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    private ArrayList<WebMessageBean.TypesBean.ListBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * 1-based number of the last page requested; onLoadMore increments it before the request and
     * onError steps it back, e.g. a failed page 2 returns it to 1.
     */
    private int pageIndex = 1;
    /**
     * Cleared only when a response arrives, so after a failed reload the next onResume tries
     * again.
     */
    private boolean needRefresh;//查看某一条需要刷新
    /**
     * Stays true until the stub is actually inflated; if the stub was not bound, a later call
     * retries the inflation.
     */
    private boolean emptyStubPending = true;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyHintView;

    private void initAdapter() {
        adapter = new MessageAdapter(getContext(), R.layout.item_leave_message_web, messages);
        mRvContent.setOnAdapterLoadingListener(this);
        mRvContent.setAdapter(adapter);
    }

    private void loadData() {
        // The parameters are appended starting with '&', so the base list URL must already carry a
        // query string.
        String url = ApiUrls.webMessageListUrl+"&pageIndex="+pageIndex+"&UserKey="+MChatApplication.getInstance().UserKey+"&UserCustomerId="+ UserSession.getInstance().customerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback(WebMessageBean.class) {
            public void handleResponse(WebMessageBean response) {
                needRefresh = false;
                // A null at any level or an empty list counts as no data.
                if (response != null && response.getTypes() != null && response.getTypes().getList()!=null&&response.getTypes().getList().size()>0) {
                    // Page 1 replaces the rows, which covers both the first load and the refresh
                    // from onResume; later pages append.
                    if (pageIndex == 1)
                        messages.clear();
                    messages.addAll(response.getTypes().getList());
                    adapter.notifyDataSetChanged();
                    mRvContent.onLoadComplete(pageIndex);
                } else {
                    // An empty first page shows the empty state; an empty later page only reports
                    // the page to onLoadComplete.
                    if(pageIndex==1) {
                        showEmptyMessage("暂无数据");
                    }else{
                        mRvContent.onLoadComplete(pageIndex);
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(MChatApplication.getInstance(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                // A failure on a later page undoes the increment from onLoadMore; a failed page 1
                // leaves pageIndex at 1 and does not call onLoadComplete.
                if (pageIndex > 1) {
                    pageIndex--;
                    mRvContent.onLoadComplete(pageIndex);
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The callback delivers an untyped object, which is cast to the bean class passed
                // to the TypedCallback constructor.
                handleResponse((WebMessageBean) response);
            }
        });
    }

    @Override
    public void onLoadMore() {
        ++pageIndex;
        loadData();
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    /**
     * 设置空显示界面提示信息
     */
    public void showEmptyMessage(String emptyMessage) {
        if (emptyStubPending) {
            if (custom_empty_layout != null) {
                emptyView = custom_empty_layout.inflate();
                emptyStubPending = false;
            }
        } else {
            // After inflation, setVisibility on the ViewStub applies to the inflated view, so
            // repeat calls show the empty view again.
            custom_empty_layout.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTitleView = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitleView.setText(emptyMessage);
            emptyHintView = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item:
                //查看某一条的时候需要刷新
                needRefresh = true;
                // The tag is cast to int and used as an index into messages, so the clicked view
                // must carry its row position; convert passes the position together with the
                // listener.
                int tag = (int) v.getTag();
                String url = ApiUrls.webMessageDetailUrl +"&messageId="+messages.get(tag).getMessageID()+CommonUtils.getUserParams();
                Intent intent = new Intent(getActivity(), ChamberAlertH5Activity.class);
                intent.putExtra("url",url);
                CommonUtils.startActivity(getActivity(),intent);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_search_statistics, container, false);
        // Binds mRvContent and custom_empty_layout; initAdapter and showEmptyMessage depend on
        // this having run.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only after a message detail was opened from this list.
        if (needRefresh) {
            pageIndex = 1;
            loadData();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadData, because the callback notifies it.
        initAdapter();
        loadData();
    }


    private class MessageAdapter extends BaseListAdapter<WebMessageBean.TypesBean.ListBean> {

        MessageAdapter(Context context, int layoutId, ArrayList<WebMessageBean.TypesBean.ListBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, int position, WebMessageBean.TypesBean.ListBean bean) {
            holder.setText(R.id.tv_title, bean.getTitle());
            holder.setText(R.id.tv_date, bean.getCreateTime());
            // An isRead of 0 shows the unread dot and any other value hides it; both branches are
            // needed because recycled rows keep their old visibility.
            if (bean.getIsRead()==0) {
                holder.setVisibility(R.id.iv_dot, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_dot, View.GONE);
            }
            // The ll_item of each row sends clicks to this fragment's onClick, together with the
            // row position.
            holder.setOnClickListener(R.id.ll_item,WebMessageFragment.this, position);
        }
    }

}
