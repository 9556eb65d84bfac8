/*
 * Shows a paged list of cargo offers loaded from the server and narrowed by criteria picked on a
 * filter screen. onCreate binds the views and then calls loadData, which requests buildUrl() for
 * the current pageIndex and filter fields and merges the returned page into cargoList, the list
 * the adapter draws from. Pull-to-refresh resets paging to page 1, load-more moves to the next
 * page, and a failed load-more steps pageIndex back. onActivityResult copies the chosen filter
 * into the fields and reloads from page 1. Taps on rows carry the row position as the view tag and
 * open the accept or detail screen.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.tornerio.bean.response.FindShipResponse;
import com.tornerio.bean.response.LogisticsCompanyResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.recycleview.SoleRefreshRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ZMFindCargoActivity extends CommonBaseActivity implements View.OnClickListener, SoleRefreshRecyclerView.OnLoadListener {

    private CargoAdapter adapter;
    /**
     * Backing list handed to CargoAdapter, so it is changed in place with clear/addAll and then
     * followed by notifyDataSetChanged.
     */
    private List<FindShipResponse.TypesBean.DataListBean> cargoList = new ArrayList<>();
    private TextView emptyTitleView;
    private TextView emptySubView;
    /**
     * One-based page number sent as pageIndex. It is changed before a request and undone in
     * onError when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * City ids of 0 mean no city filter, and buildUrl leaves the parameter out.
     */
    private int startCityId;
    private int endCityId;
    /**
     * Total reported by the server for the label, set to "0" when the first page is empty.
     */
    private String totalCount = "";
    /**
     * Filter text fields. buildUrl omits each one that is empty, and it also omits port, dates and
     * ship type while they still equal their placeholder strings.
     */
    private String shipArea;
    private String startShipDate;
    private String endShipDate;
    private String minWeight;
    private String maxWeight;
    private String shipType;
    private TextView countText;
    /**
     * Last filter chosen, passed back to the filter screen so it opens prefilled. It is null until
     * the first result arrives.
     */
    private LogisticsCompanyResponse.TypesBean.DataBean filterBean;
    private ViewStub emptyStub;
    private View emptyView;
    /**
     * Stays true until the empty-view stub is inflated; a ViewStub inflates only once, so later
     * calls only toggle visibility.
     */
    private boolean emptyStubPending = true;
    private SoleRefreshRecyclerView recyclerView;
    /**
     * Set by onRefresh so the callbacks know to close the pull-to-refresh indicator.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zm_find_ship);
        // Must run before loadData, because the callbacks use recyclerView, adapter, countText and
        // emptyStub.
        initViews();
        loadData();
    }

    private void initViews() {

        View root = findViewById(R.id.title_left_iv);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title_mid_tv);
        countText = (TextView) findViewById(R.id.tv_count);
        titleText.setText(R.string.find_cargo);

        // The filter row is handled by this activity's onClick under ll_filter.
        findViewById(R.id.ll_filter).setOnClickListener(this);
        View filterLayout = findViewById(R.id.rl_top_filter);
        filterLayout.setVisibility(View.VISIBLE);

        recyclerView = (SoleRefreshRecyclerView) findViewById(R.id.rv_content);
        adapter = new CargoAdapter(this, R.layout.item_zm_find_cargo, cargoList);
        recyclerView.setAdapter(adapter);
        // Routes pull-to-refresh and load-more from the list into onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);
        // Only looked up here; showEmpty inflates it when the first page comes back empty.
        emptyStub = (ViewStub) findViewById(R.id.custom_empty_layout);
    }

    private void loadData() {
        // buildUrl() runs at call time, so the URL reflects the pageIndex and filters set just
        // before.
        ApiClient.getInstance().getRequest(buildUrl(), new TypedCallback(FindShipResponse.class) {
            @Override
            public void onError() {
                // Both branches are needed because a refresh always runs with pageIndex 1 and a
                // load-more with a higher page. Closing the right indicator keeps the list from
                // waiting forever.
                if (refreshing) {
                    refreshing = false;
                    recyclerView.refreshComplete(null);
                }
                if (pageIndex > 1) {
                    pageIndex--;
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onSuccess(Object o) {
                FindShipResponse res = (FindShipResponse) o;
                // A null response at any level, or an empty list, counts as no data.
                if (res == null || res.getTypes() == null || res.getTypes().getDataList() == null || res.getTypes().getDataList().size() <= 0) {
                    if (refreshing) {
                        refreshing = false;
                        recyclerView.refreshComplete(null);
                    }
                    // Stops further load-more requests.
                    recyclerView.noMoreData();

                    // Only an empty first page clears the rows and shows the empty view; an empty
                    // later page keeps the rows already shown.
                    if (pageIndex == 1) {
                        cargoList.clear();
                        adapter.notifyDataSetChanged();
                        totalCount = "0";
                        countText.setText(Html.fromHtml("已找到 <font color=\"#ff0000\">0</font> 条货源"));
                        showEmpty();
                    }

                    return;
                }
                totalCount = res.getTypes().getTotalCount();
                countText.setText(Html.fromHtml("已找到 <font color=\"#ff0000\">" + totalCount + "</font> 条货源"));
                List<FindShipResponse.TypesBean.DataListBean> dataList = res.getTypes().getDataList();
                // The first page replaces the content. It hides the empty view, resets the list's
                // previous-total counter to 0 and ends a running refresh.
                if (pageIndex == 1) {
                    cargoList.clear();
                    // Safe before inflation as well; after inflation ViewStub forwards visibility
                    // to the inflated view.
                    emptyStub.setVisibility(View.GONE);
                    recyclerView.setPreviousTotal(0);
                    if (refreshing) {
                        refreshing = false;
                        recyclerView.refreshComplete(null);
                    }
                }
                cargoList.addAll(dataList);
                // a full page of 10 means more pages may follow
                if (dataList.size() == 10) {
                    recyclerView.loadMoreComplete();
                } else {
                    // A short page, for example 7 rows, is taken as the last one.
                    recyclerView.noMoreData();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private String buildUrl() {
        // FIND_CARGO_URL is followed directly by "&pageIndex=", so the filters are further query
        // pairs. For example, page 2 with startCityId 5 and nothing else set gives the base URL,
        // then "&pageIndex=2&StartShipCity=5".
        StringBuilder buffer = new StringBuilder(ApiUrls.FIND_CARGO_URL + "&pageIndex=" + pageIndex);
        try {
            if (!TextUtils.isEmpty(shipArea)
                    && !getString(R.string.port).equals(shipArea)) {
                // Port and ship type are URL-encoded as UTF-8 because they may hold non-ASCII
                // text, while dates and weights are appended as they are.
                buffer.append("&ShipArea=").append(URLEncoder.encode(shipArea, "UTF-8"));
            }
            if (!TextUtils.isEmpty(startShipDate)
                    && !getString(R.string.start_ship_date).equals(startShipDate)) {
                buffer.append("&StartShipDate=").append(startShipDate);
            }
            if (!TextUtils.isEmpty(endShipDate)
                    && !getString(R.string.end_ship_date).equals(endShipDate)) {
                buffer.append("&EndShipDate=").append(endShipDate);
            }
            // The weights arrive pre-formatted from onActivityResult, where "" means not set.
            if (!TextUtils.isEmpty(minWeight)) {
                buffer.append("&CargoMinWeight=").append(minWeight);
            }
            if (!TextUtils.isEmpty(maxWeight)) {
                buffer.append("&CargoMaxWeight=").append(maxWeight);
            }
            if (startCityId != 0){
                buffer.append("&StartShipCity=").append(startCityId);
            }
            if (endCityId != 0){
                buffer.append("&EndShipCity=").append(endCityId);
            }
            if (!TextUtils.isEmpty(shipType)
                    && !getString(R.string.ship_type).equals(shipType)){
                buffer.append("&ShipType=").append(URLEncoder.encode(shipType,"UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Required by OnLoadListener; nothing happens at load start or end.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1; the callback clears the list only once the response arrives.
        pageIndex = 1;
        refreshing = true;
        loadData();

    }

    @Override
    public void onLoadMore() {
        // Requests the next page; onError decrements pageIndex again if this request fails.
        pageIndex++;
        loadData();
    }

    /**
     * On the first call it inflates the stub. Later calls make it visible again, and then the
     * texts are set each time.
     */
    public void showEmpty() {
        if (emptyStubPending) {
            // If the stub is missing, the flag stays true and emptyView stays null, so the text
            // setup is skipped.
            if (emptyStub != null) {
                emptyView = emptyStub.inflate();
                emptyStubPending = false;
            }
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTitleView = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitleView.setText(R.string.without_data);
            emptySubView = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptySubView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 131 with data is acted on; requestCode is not checked.
        if (resultCode == 131 && data != null) {
            filterBean = (LogisticsCompanyResponse.TypesBean.DataBean) data.getSerializableExtra("dataListBean");
            if (filterBean != null) {
                shipArea = filterBean.getShipPort();
                startShipDate = filterBean.getStartShipDate();
                endShipDate = filterBean.getEndShipDate();
                // A weight of 0 or less becomes "" and is left out of the URL; 20.0 becomes
                // "20.0". maxWeight is also checked for null.
                minWeight = filterBean.getCargoMinWeight().doubleValue() > 0 ? filterBean.getCargoMinWeight() + "" : "";
                maxWeight = (filterBean.getCargoMaxWeight() != null && filterBean.getCargoMaxWeight().doubleValue() > 0) ? filterBean.getCargoMaxWeight() + "" : "";
                startCityId = filterBean.getStartShipCity();
                endCityId = filterBean.getEndShipCity();
                shipType = filterBean.getFType();
                // Clears right away so the old results vanish before the new page 1 arrives.
                pageIndex = 1;
                cargoList.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Row views carry their adapter position as a tag, set in CargoAdapter.convert, which
        // indexes cargoList here.
        switch (v.getId()) {
            case R.id.ll_filter:
                if (CommonUtils.canClick()) {
                    Intent intent = new Intent(ZMFindCargoActivity.this, FindShipFilterActivity.class);
                    // filterBean is null on the first open; isFromCargo tells the filter screen
                    // that the cargo search opened it.
                    intent.putExtra("dataListBean", filterBean);
                    intent.putExtra("isFromCargo", true);
                    startActivityForResult(intent, 12);
                }
                break;
            case R.id.tv_accept_carriage:
                if (CommonUtils.canClick()) {
                    // Accepting a shipment needs a logged-in user; otherwise the login screen
                    // opens instead.
                    if (MChatApplication.getInstance().isLogin) {
                        int pos = (int) v.getTag();
                        Intent intent = new Intent(ZMFindCargoActivity.this, AcceptCarriageActivity.class);
                        intent.putExtra("id", cargoList.get(pos).getID());
                        intent.putExtra("shipType",cargoList.get(pos).getShipType());
                        startActivity(intent);
                    } else {
                        CommonUtils.toLogin(this);
                    }
                }
                break;
            case R.id.ll_cargo_item:
                // A row opens its shipment's detail.
                Intent detail = new Intent(ZMFindCargoActivity.this, AcceptCarriageDetailActivity.class);
                // The detail screen gets the ID as a String under "Id", while the accept screen
                // gets it under "id".
                detail.putExtra("Id", String.valueOf(cargoList.get((int) v.getTag()).getID()));
                startActivity(detail);
                break;
        }
    }

    /**
     * Binds each cargo item to item_zm_find_cargo and registers the activity as click listener
     * with the row position.
     */
    private class CargoAdapter extends BaseListAdapter<FindShipResponse.TypesBean.DataListBean> {

        CargoAdapter(Context context, int itemId, List<FindShipResponse.TypesBean.DataListBean> res) {
            super(context, itemId, res);
        }

        @Override
        protected void convert(ViewHolder holder, int pos, FindShipResponse.TypesBean.DataListBean item) {
            // The pos argument is what onClick later reads back from the view's tag.
            holder.setOnClickListener(R.id.tv_accept_carriage, ZMFindCargoActivity.this, pos);
            holder.setOnClickListener(R.id.ll_cargo_item, ZMFindCargoActivity.this, pos);
            holder.setText(R.id.tv_start_ship_city, item.getStartShipProvinceName() + " " + item.getStartShipCityName());
            holder.setText(R.id.tv_end_ship_city, item.getEndShipProvinceName() + " " + item.getEndShipCityName());
            String cargoName = item.getCargoName();
            // Names longer than 10 characters are cut: a 14-character name shows its first 10
            // followed by "...".
            if (item.getCargoName().length() > 10) {
                cargoName = item.getCargoName().substring(0, 10) + "...";
            }
            // Shows the maximum weight when it is set and positive, and otherwise the minimum. For
            // example, a null max and a min of 20 shows tranDouble(20) with the ton suffix.
            holder.setText(R.id.tv_cargo_weight, "货物: " + cargoName + "  " +
                    (item.getCargoMaxWeight() != null && item.getCargoMaxWeight().doubleValue() > 0
                            ? StringUtils.tranDouble(item.getCargoMaxWeight())
                            : StringUtils.tranDouble(item.getCargoMinWeight())) + " 吨");
            holder.setText(R.id.tv_ship_type, item.getShipType());
            // Each date keeps at most its first 10 characters, which drops any time part, and null
            // shows as "".
            String start = item.getStartShipDate();
            String shipDateStart;
            if (start == null) {
                shipDateStart = "";
            } else if (start.length() > 10) {
                shipDateStart =  start.substring(0, 10);
            }else
                shipDateStart = start;
            String end = item.getEndShipDate();
            String shipDateEnd;
            if (end == null) {
                shipDateEnd = "";
            } else if (end.length() > 10) {
                // " - " is added only when an end date exists, so a missing end shows just the
                // start date.
                shipDateEnd = " - " + end.substring(0, 10);
            }else
                shipDateEnd = " - " + end;
            String shipDate = shipDateStart + shipDateEnd;
            holder.setText(R.id.tv_ship_date, shipDate);
        }
    }
}
