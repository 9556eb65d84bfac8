/*
 * Lists search statistics rows for the current user page by page in a SoleRecyclerView, showing an
 * empty-state stub when the first page is empty. ButterKnife binds the recycler and the ViewStub
 * in onCreateView; onViewCreated then resets the list and page, attaches the adapter and requests
 * page one. Each success appends rows and reports the page to the recycler, and onLoadMore asks
 * for the next page. Tapping a row's page name opens that row's URL in an in-app web screen, with
 * the row found through the view's tag.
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
import com.tornerio.bean.response.SearchStatisticsResponse;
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

public class SearchStatisticsFragment extends Fragment implements View.OnClickListener, SoleRecyclerView.OnAdapterLoadingListener {
    /**
     * ButterKnife assigns annotated fields directly, so they cannot be private and stay null until
     * ButterKnife.bind runs.
     */
    @BindView(R.id.rv_content_searchstatistics)
    SoleRecyclerView mRvContent;
    private StatisticsAdapter adapter;
    private ArrayList<SearchStatisticsResponse.TypesBean.ListBean> listItems = new ArrayList<>();
    private int pageIndex = 1;
    @BindView(R.id.custom_empty_layout)
    ViewStub custom_empty_layout;
    private View emptyView;
    private TextView emptyTitle;
    private TextView emptySubtitle;
    /**
     * A ViewStub can be inflated only once; after the first inflation this flag sends later calls
     * to setVisibility instead.
     */
    private boolean emptyNotInflated = true;

    public SearchStatisticsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_statistics, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing here stops rows from an earlier view of this fragment from being shown twice
        // when the view is recreated.
        listItems.clear();
        pageIndex = 1;
        setupRecycler();
        loadData();
    }

    private void setupRecycler() {
        adapter = new StatisticsAdapter(getContext(), R.layout.item_search_statistics, listItems);
        mRvContent.setOnAdapterLoadingListener(this);
        mRvContent.setAdapter(adapter);
    }

    private void loadData() {
        // The user is identified by the app's UserKey and the session's customerId; no page size
        // is sent.
        String url = ApiUrls.statisticsUrl + "&pageIndex=" + pageIndex + "&UserKey=" + MChatApplication.getInstance().UserKey + "&UserCustomerId=" + UserSession.getInstance().customerId;
        ApiClient.getInstance().getRequest(url, new TypedCallback<SearchStatisticsResponse>() {
            @Override
            public void onSuccess(SearchStatisticsResponse response) {
                // Rows go into listItems, which the adapter was built over, so
                // notifyDataSetChanged shows them.
                if (response != null && response.getTypes() != null && response.getTypes().getList() != null && response.getTypes().getList().size() > 0) {
                    listItems.addAll(response.getTypes().getList());
                    adapter.notifyDataSetChanged();
                    mRvContent.onLoadComplete(pageIndex);
                } else {
                    // An empty first page shows the stub's message; an empty later page just ends
                    // that load.
                    if (pageIndex == 1) {
                        showEmpty("暂无数据");
                    } else {
                        mRvContent.onLoadComplete(pageIndex);
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(MChatApplication.getInstance(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                // A failure on page 1 only shows the toast.
                if (pageIndex > 1) {
                    pageIndex--;
                    mRvContent.onLoadComplete(pageIndex);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page; a failed load steps pageIndex back so the page is retried.
        pageIndex++;
        loadData();
    }

    @Override
    public void onLoadingChanged(boolean needLoad) {
    }

    public void showEmpty(String text) {
        if (emptyNotInflated) {
            if (custom_empty_layout != null) {
                // inflate swaps the stub for its layout and returns that layout; a second call
                // would throw, which the flag prevents.
                emptyView = custom_empty_layout.inflate();
                emptyNotInflated = false;
            }
        } else {
            // Once inflated, setting the stub's visibility applies to the layout it produced.
            custom_empty_layout.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTitle = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitle.setText(text);
            emptySubtitle = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptySubtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_page_name:
                // The tag is the adapter position set in convert.
                int position = (Integer) v.getTag();
                // Rows without a URL do nothing when tapped; the screen gets getUrls as its title
                // and getUrl as its address.
                if (!TextUtils.isEmpty(listItems.get(position).getUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ChamberAlertH5Activity.class);
                    intent.putExtra("title", listItems.get(position).getUrls());
                    intent.putExtra("url", listItems.get(position).getUrl());
                    CommonUtils.startActivity(getActivity(), intent);
                }
                break;

        }
    }

    private class StatisticsAdapter extends BaseListAdapter<SearchStatisticsResponse.TypesBean.ListBean> {

        StatisticsAdapter(Context context, int layoutId, ArrayList<SearchStatisticsResponse.TypesBean.ListBean> list) {
            super(context, layoutId, list);
        }

        @Override
        protected void convert(ViewHolder holder, int position, SearchStatisticsResponse.TypesBean.ListBean item) {
            holder.setText(R.id.tv_search_from, item.getLaiLus());
            holder.setText(R.id.tv_search_keyword, item.getKeyWord());
            holder.setText(R.id.tv_page_name, item.getUrls());
            holder.setText(R.id.tv_page_url, item.getUrl());
            holder.setText(R.id.tv_visit_ip, item.getIP());
            holder.setText(R.id.tv_visit_time, item.getCreateTime());
            // The fragment itself handles the click, with the row position passed as the tag.
            holder.setOnClickListener(R.id.tv_page_name, SearchStatisticsFragment.this, position);
        }
    }
}
