/*
 * Shows the paged history of wallet withdrawal requests, along with the total already withdrawn,
 * which is passed in through newInstance. onCreate reads that total from the arguments.
 * onViewCreated finds the views, builds the adapter and requests page 1, and onLoadMore requests
 * further pages. The callback appends rows, or on an empty first page inflates the empty-state
 * stub and shows the top description layout. Each row formats its date and amount and colours the
 * amount by withdrawal status.
 */
package com.tornerio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.response.WithdrawDetailResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDetailFragment extends Fragment implements SoleRecyclerView.OnAdapterLoadingListener {

    /**
     * Total already withdrawn; it is read in onCreate and shown in the header of the first row.
     */
    private String withdrawMoney;

    private SoleRecyclerView recyclerView;
    private BaseListAdapter<WithdrawDetailResponse.TypesBean.DataBean> adapter;
    private List<WithdrawDetailResponse.TypesBean.DataBean> dataList = new ArrayList<>();
    private int pageIndex = 1;
    private boolean emptyStubPending = true;
    private ViewStub emptyStub;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyHintView;
    private RelativeLayout topDescLayout;

    /**
     * Create the fragment through this method: onCreate reads the "hasWithdrawMoney" argument and
     * would throw on a fragment that has no arguments.
     */
    public static WithdrawDetailFragment newInstance(String hasWithdrawMoney) {
        Bundle bundle = new Bundle();
        WithdrawDetailFragment fragment = new WithdrawDetailFragment();
        bundle.putString("hasWithdrawMoney", hasWithdrawMoney);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        emptyStub = (ViewStub) view.findViewById(R.id.custom_empty_layout);
        // This is the fragment-level description layout, separate from the per-row rl_top_desc
        // that the adapter toggles; loadData hides it when records exist and shows it when none
        // do.
        topDescLayout = (RelativeLayout) view.findViewById(R.id.rl_top_desc);
        adapter = new BaseListAdapter<WithdrawDetailResponse.TypesBean.DataBean>(getActivity(), R.layout.item_withdraw_detail, dataList) {
            @Override
            protected void convert(ViewHolder holder, int position, WithdrawDetailResponse.TypesBean.DataBean bean) {
                // Only position 0 shows the header with the withdrawn total; rows 1 and onward
                // hide it.
                holder.setVisibility(R.id.rl_top_desc, position == 0 ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_has_withdraw, withdrawMoney);
                // Status 99 shows the memo as the failure reason; for other statuses the text is
                // blanked as well as hidden, so a recycled row shows no stale reason.
                holder.setVisibility(R.id.tv_failed_reason, bean.getEnchashmentStatus() == 99 ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_failed_reason, bean.getEnchashmentStatus() == 99 ? bean.getMemo() : "");
                // The request time is parsed as date and time and written back with only the date
                // part.
                holder.setText(R.id.tv_withdraw_time, StringUtils.tranDiffDateFormat(bean.getRequestTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
                holder.setText(R.id.tv_withdraw_money, "+" + CommonUtils.formatMoney(bean.getRequestAmount()));
                int grayColor = getResources().getColor(R.color.gray_bill_detail);
                // Amount colour by status: 1 is red, 2 is green, and any other value, 99 included,
                // is gray.
                int color = bean.getEnchashmentStatus() == 1 ? getResources().getColor(R.color.red) : (bean.getEnchashmentStatus() == 2 ? getResources().getColor(R.color.green_bill_detail) : grayColor);
                ((TextView) holder.getView(R.id.tv_withdraw_money)).setTextColor(color);
            }
        };
        // recyclerView must already have been assigned in onViewCreated before this runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnAdapterLoadingListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Method= is appended directly to walletApiUrl, so the base URL must end where a query
        // parameter can follow.
        String url = ApiUrls.walletApiUrl + "Method=getcashlogs" + CommonUtils.getUserParams() + "&PageIndex=" + pageIndex;
        ApiClient.getInstance().getRequest(url, new TypedCallback(WithdrawDetailResponse.class) {
            public void handleResponse(WithdrawDetailResponse response) {
                // A null at any level or an empty list counts as no data.
                if (response != null && response.getTypes() != null && response.getTypes().getData() != null && response.getTypes().getData().size() > 0) {
                    topDescLayout.setVisibility(View.GONE);
                    // On page 1 the old rows are cleared and onLoadComplete is first given 0, then
                    // the current page once the new rows have been added.
                    if (pageIndex == 1){
                        dataList.clear();
                        recyclerView.onLoadComplete(0);
                    }
                    dataList.addAll(response.getTypes().getData());
                    adapter.notifyDataSetChanged();
                    recyclerView.onLoadComplete(pageIndex);
                } else {
                    // An empty first page shows the empty state together with the fragment-level
                    // description; an empty later page only reports the page to onLoadComplete.
                    if (pageIndex == 1) {
                        showEmptyMessage("您尚未提现过");
                        topDescLayout.setVisibility(View.VISIBLE);
                    } else
                        recyclerView.onLoadComplete(pageIndex);
                }
            }

            @Override
            public void onError() {
                // Undo the increment from onLoadMore, e.g. a failed page 3 returns pageIndex to 2;
                // onLoadComplete is called even when page 1 fails.
                if (pageIndex > 1) {
                    --pageIndex;
                }
                recyclerView.onLoadComplete(pageIndex);
                // The toast needs a Context, and getActivity returns null if the fragment was
                // detached before the request failed.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((WithdrawDetailResponse) response);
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
            if (emptyStub != null) {
                emptyView = emptyStub.inflate();
                emptyStubPending = false;
            }
        } else {
            // After inflation, setVisibility on the ViewStub applies to the inflated view, so
            // repeat calls show the empty view again.
            emptyStub.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTitleView = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitleView.setText(emptyMessage);
            emptyHintView = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        withdrawMoney = getArguments().getString("hasWithdrawMoney");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView is assigned before initViews, which configures it, and loadData runs last
        // so that the adapter exists when its callback fires.
        recyclerView = (SoleRecyclerView) view.findViewById(R.id.rv_bill);
        initViews(view);
        loadData();
    }
}
