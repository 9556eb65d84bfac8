/*
 * Shows a paged list of available ships or road vehicles, with the same paging, refresh and
 * empty-view handling as the cargo search. loadData builds the request URL inline from pageIndex
 * and the filter fields, then merges the page into shipList, the list the adapter draws from.
 * onActivityResult takes the chosen filter and reloads from page 1. Row buttons carry their
 * position as a tag and either dial the contact number or open ZMSendOutGoodsActivity with the
 * whole item. ShipAdapter builds the row text with shipSizeText and pastYearOrEmpty, and items
 * whose FType is "汽运" get vehicle wording and icons.
 */
package com.tornerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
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
import java.util.Calendar;
import java.util.List;

public class ZMFindShipActivity extends CommonBaseActivity implements View.OnClickListener, SoleRefreshRecyclerView.OnLoadListener {

    private ShipAdapter adapter;
    /**
     * Backing list shared with ShipAdapter; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<LogisticsCompanyResponse.TypesBean.DataBean> shipList = new ArrayList<>();
    private TextView emptyTitleView;
    private TextView emptySubView;
    /**
     * One-based page number. onLoadMore increments it, and onError undoes a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Filter fields set by onActivityResult; empty values are left out of the URL.
     */
    private String shipPort;
    private String startDate;
    private String endDate;
    private String fType;
    private String minLoad;
    private String maxLoad;
    /**
     * Phone number of the row last tapped for a call.
     */
    private String tel = "";
    /**
     * Last filter chosen, sent back to the filter screen to prefill it. It is null before the
     * first result.
     */
    private LogisticsCompanyResponse.TypesBean.DataBean filterBean;
    private ViewStub emptyStub;
    private View emptyView;
    /**
     * True until the empty-view stub has been inflated once, because a ViewStub can only inflate a
     * single time.
     */
    private boolean emptyStubPending = true;
    private SoleRefreshRecyclerView recyclerView;
    /**
     * Tells the callbacks that a pull-to-refresh indicator is open and must be closed.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zm_find_ship);
        // initViews must come first, because the callbacks use recyclerView, adapter and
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
        titleText.setText("找船");

        // The filter opens from the title bar's right text, and onClick handles it under
        // title_right_tv.
        TextView tvFilter = (TextView) findViewById(R.id.title_right_tv);
        tvFilter.setText("筛选");
        tvFilter.setVisibility(View.VISIBLE);
        tvFilter.setOnClickListener(this);

        recyclerView = (SoleRefreshRecyclerView) findViewById(R.id.rv_content);
        adapter = new ShipAdapter(this, R.layout.item_zm_find_ship, shipList);
        recyclerView.setAdapter(adapter);
        // Routes pull-to-refresh and load-more from the list into onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);
        emptyStub = (ViewStub) findViewById(R.id.custom_empty_layout);
    }

    private void loadData() {
        // The parameter names here differ from the cargo search (ShipPort, StartTime, EndTime,
        // StartLoad, EndLoad). Port and the dates are skipped when empty or still equal their
        // placeholder text. The port and the type are URL-encoded.
        StringBuilder url = new StringBuilder(ApiUrls.FIND_SHIP_URL + "&pageIndex=" + pageIndex);
        if (!TextUtils.isEmpty(shipPort)
                && !getResources().getString(R.string.port).equals(shipPort)) {
            try {
                url.append("&ShipPort=").append(URLEncoder.encode(shipPort, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Type uses StringUtils.encode and has no placeholder check, so any non-empty value is
        // sent.
        if (!TextUtils.isEmpty(fType)) {
            url.append("&FType=").append(StringUtils.encode(fType));
        }
        if (!TextUtils.isEmpty(startDate)
                && !getResources().getString(R.string.start_ship_date).equals(startDate)) {
            url.append("&StartTime=").append(startDate);
        }
        if (!TextUtils.isEmpty(endDate)
                && !getResources().getString(R.string.end_ship_date).equals(endDate)) {
            url.append("&EndTime=").append(endDate);
        }
        // The load bounds come from onActivityResult as "" when not positive, so unset bounds are
        // omitted.
        if (!TextUtils.isEmpty(minLoad)) {
            url.append("&StartLoad=").append(minLoad);
        }
        if (!TextUtils.isEmpty(maxLoad)) {
            url.append("&EndLoad=").append(maxLoad);
        }

        ApiClient.getInstance().getRequest(url.toString(), new TypedCallback(LogisticsCompanyResponse.class) {

            @Override
            public void onError() {
                // A failed refresh leaves pageIndex at 1, and a failed load-more steps back so the
                // same page is asked for again. The toast is shown in both cases.
                if (refreshing) {
                    refreshing = false;
                    recyclerView.refreshComplete(null);
                } else if (pageIndex > 1) {
                    pageIndex--;
                    recyclerView.loadMoreComplete();
                }
                Toast.makeText(ZMFindShipActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                LogisticsCompanyResponse res = (LogisticsCompanyResponse) o;
                // A null response at any level, or an empty data list, counts as no data.
                if (res == null || res.getTypes() == null || res.getTypes().getData() == null || res.getTypes().getData().size() <= 0) {
                    recyclerView.noMoreData();
                    // Only an empty first page clears the rows, closes the refresh and shows the
                    // empty view; an empty later page keeps the rows.
                    if (pageIndex == 1) {
                        shipList.clear();
                        adapter.notifyDataSetChanged();
                        if (refreshing) {
                            refreshing = false;
                            recyclerView.refreshComplete(null);
                        }
                        showEmpty();
                    }
                    return;
                }
                List<LogisticsCompanyResponse.TypesBean.DataBean> instance = res.getTypes().getData();
                // The first page replaces the content. It hides the empty view, resets the list's
                // previous-total counter and ends a running refresh.
                if (pageIndex == 1) {
                    shipList.clear();
                    emptyStub.setVisibility(View.GONE);
                    recyclerView.setPreviousTotal(0);
                    if (refreshing) {
                        refreshing = false;
                        recyclerView.refreshComplete(null);
                    }
                }
                shipList.addAll(instance);
                // a full page of 10 means more pages may follow
                if (instance.size() == 10) {
                    recyclerView.loadMoreComplete();
                } else {
                    // A page shorter than 10, for example 4 items, ends paging.
                    recyclerView.noMoreData();
                }
                adapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * "汽运" items show " 车牌号" plus the plate number. Other items show length and width in metres,
     * with "--" when a value is empty, so both empty gives " 长--米 宽--米".
     */
    private String shipSizeText(LogisticsCompanyResponse.TypesBean.DataBean item) {
        if ("汽运".equals(item.getFType())) {
            return " 车牌号" + item.getShipNo();
        } else {
            return " 长" + (TextUtils.isEmpty(item.getShipLen())
                    ? "--"
                    : StringUtils.tranDouble(Double.parseDouble(item.getShipLen()))) +
                    "米 宽" + (TextUtils.isEmpty(item.getShipWidth())
                    ? "--米"
                    : StringUtils.tranDouble(Double.parseDouble(item.getShipWidth())) + "米");
        }
    }

    // Returns the year of the given time if it is before the current year, otherwise an empty string.
    public String pastYearOrEmpty(String lastTime) {
        // lastTime needs at least 4 characters, and after removing '-' and trimming they must
        // parse as an integer. The comparison uses the whole number, so only a strictly earlier
        // year returns those first 4 characters.
        String last = lastTime.substring(0, 4).replace("-", "").trim();
        Calendar instance = Calendar.getInstance();
        // instance.YEAR is the static Calendar.YEAR field, reached through the instance.
        int currentYear = instance.get(instance.YEAR);
        return currentYear > Integer.valueOf(last) ? lastTime.substring(0, 4) : "";
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and marks the refresh so the callbacks close its indicator.
        pageIndex = 1;
        refreshing = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page; onError undoes this if the request fails.
        pageIndex++;
        loadData();
    }

    /**
     * The first call inflates the stub. Later calls make it visible again, since ViewStub forwards
     * visibility to the inflated view, and then the texts are set.
     */
    public void showEmpty() {
        if (emptyStubPending) {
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
        // Only result code 131 with data is handled. Unlike the cargo search, no city ids are read
        // here.
        if (resultCode == 131 && data != null) {
            filterBean = (LogisticsCompanyResponse.TypesBean.DataBean) data.getSerializableExtra("dataListBean");
            if (filterBean != null) {
                shipPort = filterBean.getShipPort();
                startDate = filterBean.getStartShipDate();
                endDate = filterBean.getEndShipDate();
                fType = filterBean.getFType();
                // Weights of 0 or less become "" and are left out; 30.0 becomes "30.0".
                minLoad = filterBean.getCargoMinWeight().doubleValue() > 0 ? filterBean.getCargoMinWeight() + "" : "";
                maxLoad = filterBean.getCargoMaxWeight().doubleValue() > 0 ? filterBean.getCargoMaxWeight() + "" : "";
                // Clears at once so the old results disappear before page 1 of the new search
                // arrives.
                pageIndex = 1;
                shipList.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv:
                if (CommonUtils.canClick()) {
                    Intent intent = new Intent(ZMFindShipActivity.this, FindShipFilterActivity.class);
                    intent.putExtra("dataListBean", filterBean);
                    startActivityForResult(intent, 12);
                }
                break;
            // Calling needs a logged-in user and has no canClick check. An empty number shows a
            // toast instead of dialing.
            case R.id.rl_phone:
                if (MChatApplication.getInstance().isLogin) {
                    // The tag holds the row position set in ShipAdapter.convert.
                    int pos = (int) v.getTag();
                    tel = shipList.get(pos).getTel();
                    if (StringUtils.isEmpty(tel)) {
                        Toast.makeText(ZMFindShipActivity.this, "没有联系人电话信息", Toast.LENGTH_SHORT).show();
                    } else {
                        CommonUtils.callPhone(this, tel);
                    }
                } else {
                    CommonUtils.toLogin(this);
                }
                break;
            case R.id.rl_chartering:
                if (CommonUtils.canClick()) {
                    if (MChatApplication.getInstance().isLogin) {
                        int pos = (int) v.getTag();
                        LogisticsCompanyResponse.TypesBean.DataBean shipBean = shipList.get(pos);
                        Intent intent = new Intent(ZMFindShipActivity.this, ZMSendOutGoodsActivity.class);
                        // The whole item goes to the order screen, together with the fromFindShip
                        // flag.
                        intent.putExtra("fromFindShip",true);
                        intent.putExtra("dataListBean", shipBean);
                        startActivity(intent);
                    } else {
                        CommonUtils.toLogin(this);
                    }
                }
                break;
        }
    }

    /**
     * Binds each ship or vehicle to item_zm_find_ship and registers the activity as listener on
     * the row's buttons with the row position.
     */
    private class ShipAdapter extends BaseListAdapter<LogisticsCompanyResponse.TypesBean.DataBean> {

        ShipAdapter(Context context, int itemId, List<LogisticsCompanyResponse.TypesBean.DataBean> res) {
            super(context, itemId, res);
        }

        @Override
        protected void convert(ViewHolder holder, int pos, LogisticsCompanyResponse.TypesBean.DataBean item) {
            // The icon, button text, port label and date label all switch on whether FType equals
            // "汽运".
            holder.setImageResource(R.id.iv_ship_type, "汽运".equals(item.getFType()) ? R.drawable.ship_by_car : R.drawable.find_ship_ship);
            holder.setOnClickListener(R.id.tv_ship_detail, ZMFindShipActivity.this, pos);
            holder.setOnClickListener(R.id.rl_phone, ZMFindShipActivity.this, pos);
            holder.setOnClickListener(R.id.rl_chartering, ZMFindShipActivity.this, pos);
            // An empty overload shows "0"; otherwise the number is parsed and formatted with
            // tranDouble.
            String overLoadStr = TextUtils.isEmpty(item.getOverLoad()) ? "0" : StringUtils.tranDouble(Double.parseDouble(item.getOverLoad()));
            holder.setText(R.id.tv_ship_name, item.getShipName() + "  " + overLoadStr + "吨" +
                    shipSizeText(item));
            holder.setText(R.id.tv_to_rent, "汽运".equals(item.getFType()) ? "我要租车" : "我要租船");
            holder.setText(R.id.tv_ship_port, ("汽运".equals(item.getFType()) ? "空车地点: " : "空船港: ") + item.getShipPort());
            // The ship date keeps only its first 10 characters, which drops any time part, and an
            // empty value shows nothing.
            holder.setText(R.id.tv_ship_date, ("汽运".equals(item.getFType()) ? "空车期: " : "空船期: ") + (StringUtils.isNotEmpty(item.getShipDate())
                    ? item.getShipDate().substring(0, 10)
                    : ""));
            pastYearOrEmpty(item.getUpdateTime());
            // An update made in an earlier year shows only that year. Otherwise the time is
            // formatted by tranCommonTime, and the "更新" suffix follows either way.
            holder.setText(R.id.tv_ship_update,
                    (StringUtils.isNotEmpty(pastYearOrEmpty(item.getUpdateTime()))
                            ? pastYearOrEmpty(item.getUpdateTime())
                            : StringUtils.tranCommonTime(item.getUpdateTime()))
                            + "  " + "更新");

        }
    }
}
