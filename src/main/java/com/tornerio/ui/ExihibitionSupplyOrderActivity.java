/*
 * Shows the signed-in account's supply orders as a paged list that can be filtered by industry and
 * year. loadSupplyList builds a query from dataType, yearFilter and pageIndex. Its callback either
 * replaces the list (first page) or appends to it (load-more), then switches between the list and
 * the empty layout. onLoadMore moves to the next page, while applyFilter resets to page 1 and
 * bumps filterSeq so replies sent under earlier filters are ignored. The adapter reads
 * industryList to pick each row's icon, title fields and units.
 */
package com.tornerio.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.BaseListAdapter;
import com.tornerio.adapter.ViewHolder;
import com.farsunset.ichat.db.CategoryManager;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.IndestryBean;
import com.tornerio.bean.SupplyBean;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.popup.IndustryTypePopup;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

/**
 * 展会 个人中心 -》供应订单列表
 */
public class ExihibitionSupplyOrderActivity extends CommonBaseActivity implements View.OnClickListener, SoleRecyclerView.OnAdapterLoadingListener {
    private TextView titleText;

    private ImageView backImage;
    private TextView filterText;
    private SoleRecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    /**
     * Given to the adapter in initViews; loads change this one instance in place and then call
     * notifyDataSetChanged rather than handing over a new list.
     */
    private ArrayList<SupplyBean.TypesBean.DataListBean> supplyList;

    /**
     * Set true by onLoadMore and never set back to false in this class, so after the first
     * load-more only pageIndex == 1 decides whether a response replaces the list.
     */
    private boolean loadingMore;
    /**
     * Industry id sent as the dataType query parameter; "0" is also the id given to the 所有 entry,
     * so choosing 所有 sends the same value as the default.
     */
    private String dataType = "0";
    /**
     * Filter generation counter: each request captures it, and a reply whose captured value no
     * longer matches is dropped. Example: a page-2 request leaves with 0, applyFilter raises it to
     * 1, and the late page-2 reply is ignored instead of being appended to the new results.
     */
    private int filterSeq;
    /**
     * 1-based page number sent with PageSize=10; onLoadMore increments it before requesting and
     * onError steps it back.
     */
    private int pageIndex = 1;
    private UserDetail currentUser;
    private LoadingDialog2 loadingDialog;

    /**
     * Serves both the filter popup and the adapter's datatype matching; addAllIndustryOption puts
     * the 所有 option at index 0.
     */
    private ArrayList<IndestryBean.TypesBean.DataListBean> industryList = new ArrayList<IndestryBean.TypesBean.DataListBean>();
    private ArrayList<String> yearList = new ArrayList<>();
    /**
     * Year label chosen in the popup, either 全部 or digits followed by 年; empty until a filter sets
     * it.
     */
    private String yearFilter = "";
    private IndustryTypePopup filterPopup;
    private String industryName;
    private SupplyOrderAdapter adapter;
    /**
     * Page value passed to onLoadComplete after the filter popup is opened.
     */
    private final int codeZero = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibition_personal_order_layout);
        // Views and supplyList must exist before loadSupplyList, because its callback writes to
        // supplyList, adapter and the recycler.
        initViews();
        loadSupplyList();
        addAllIndustryOption();
    }

    /**
     * Appends a "所有" entry with id 0, made the selected industry name, then the stored industries.
     * It only appends, so a second call would list them twice.
     */
    private void addAllIndustryOption() {
        ArrayList<IndestryBean.TypesBean.DataListBean> list = new ArrayList<>();
        IndestryBean.TypesBean.DataListBean dataListBean = new IndestryBean.TypesBean.DataListBean();
        dataListBean.setId(0);
        dataListBean.setIndustryName("所有");
        industryName = "所有";

        list.add(dataListBean);
        industryList.addAll(list);
        for (CategoryBean category : CategoryManager.getManager().queryCategoryByLevel("1")) {
            IndestryBean.TypesBean.DataListBean industry = new IndestryBean.TypesBean.DataListBean();
            industry.setId(Integer.parseInt(category.getIndustryId()));
            industry.setIndustryName(category.getIndustryName());
            industryList.add(industry);
        }
    }

    private void loadSupplyList() {
        String yearFil = "";
        // Drops the trailing 年 so only the digits are sent, while 全部 or an empty label sends an
        // empty yearFilter. Example: digits plus 年 has length 5, so substring(0, 4) keeps just the
        // four digits.
        if (StringUtils.isNotEmpty(yearFilter) && !yearFilter.equals("全部")) {
            yearFil = yearFilter.substring(0, yearFilter.length() - 1);
        } else {
            yearFil = "";
        }
        currentUser = UserDetailDBManager.getManager().getCurrentUser();
        // The year and industry come from fields that applyFilter sets, so a filter change only
        // takes effect through a new call here.
        String path = ApiUrls.supplyUrl + "&dataType=" + dataType + "&accountId=" + UserSession.getInstance().accountId + "&yearFilter=" + yearFil + "&PageIndex=" + pageIndex + "&PageSize=10";

        // Captured per request so the callbacks can tell whether a newer filter was applied since
        // sending, and which page this request asked for.
        final int requestFilter = filterSeq;
        final int requestedPage = pageIndex;
        AppLogger.info("msg", ">>>>>>>>>===" + path);
        ApiClient.getInstance().getRequest(path, new TypedCallback(SupplyBean.class) {
            @Override
            public void onSuccess(Object supplyBean) {
                if (requestFilter != filterSeq) {
                    return;
                }
                onLoaded((SupplyBean) supplyBean);
            }

            public void onLoaded(SupplyBean result) {
                // Counts as data only when the call succeeded and returned at least one row; any
                // other outcome goes to the else branch.
                if (result != null && result.isIsSuccess() && result.getTypes() != null && result.getTypes().getDataList().size() > 0) {
                    // Page 1 replaces the list, whether it is the first load or a new filter, and
                    // later pages append. This reads the field's current pageIndex, not the page
                    // captured for this request.
                    if (!loadingMore || pageIndex == 1) {
                        supplyList.clear();
                    }
                    supplyList.addAll(result.getTypes().getDataList());
                    if (supplyList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        recyclerView.onLoadComplete(pageIndex);
                    }
                } else {
                    // An empty or failed page after the first keeps the rows already shown; only
                    // an empty first page switches to the empty layout. Example: page 3 with no
                    // rows calls onLoadComplete(3) and leaves pages 1 and 2 visible.
                    recyclerView.onLoadComplete(pageIndex);

                    if (pageIndex == 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError() {
                if (requestFilter != filterSeq) {
                    return;
                }
                // A failed load-more rolls pageIndex back, so the next load-more asks for the same
                // page again.
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                recyclerView.onLoadComplete(pageIndex);
                if (requestedPage > 1) {
                    pageIndex = requestedPage - 1;
                }
                Toast.makeText(ExihibitionSupplyOrderActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initViews() {
        // Created before the adapter, which is built over this list.
        supplyList = new ArrayList<>();
        loadingDialog = new LoadingDialog2(this);

        titleText = (TextView) findViewById(R.id.back_name);
        titleText.setText("我的供货");
        backImage = (ImageView) findViewById(R.id.imageView_back);
        backImage.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.selling_empty_layout);
        // Hidden until a response decides whether the list is empty.
        emptyLayout.setVisibility(View.GONE);

        recyclerView = (SoleRecyclerView) findViewById(R.id.exhibition_recyclerview);

        adapter = new SupplyOrderAdapter(this,R.layout.item_purchase_order_layout,supplyList);
        recyclerView.setAdapter(adapter);
        // The recycler calls back onLoadMore on this activity, which drives paging.
        recyclerView.setOnAdapterLoadingListener(this);
        filterText = (TextView) findViewById(R.id.title_right_tv);
        filterText.setText("筛选");
        filterText.setOnClickListener(this);
    }

    private void initYearList() {

        // Rebuilt on each call, so the list ends with twelve entries: 全部 at index 0, then for each
        // i from 1 to 11 the number i + 2005 followed by 年.
        yearList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {

            if (i == 0) {
                yearList.add("全部");
            } else {
                yearList.add((i + 2005) + "年");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back: {
                finish();
            }
            break;
            // Rebuilds the year list, then creates the popup with the current year and industry
            // selections in mode "1".
            case R.id.top_month_layout: {
                initYearList();
                filterPopup = new IndustryTypePopup(this, yearList, industryList, yearFilter, industryName, "1");
                filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                filterPopup.update();
                recyclerView.onLoadComplete(codeZero);
            }
            break;
            // Opens the popup anchored below the 筛选 text with the current selections in mode "0";
            // yearList is passed as it stands and is not rebuilt here.
            case R.id.title_right_tv: {
                filterPopup = new IndustryTypePopup(this, yearList, industryList, yearFilter, industryName, "0");
                filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                filterPopup.showAsDropDown(filterText);
                filterPopup.update();
                recyclerView.onLoadComplete(codeZero);
            }
            break;
        }
    }

    @Override
    public void onLoadingChanged(boolean show) {

    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // Advanced before the request so loadSupplyList asks for the next page, for example moving
        // from 1 to 2.
        pageIndex += 1;
        loadSupplyList();
    }

    public void applyFilter(String filterString, IndestryBean.TypesBean.DataListBean indestryBean) {
        // An empty year string keeps the previous yearFilter rather than clearing it.
        if (StringUtils.isNotEmpty(filterString)) {
            yearFilter = filterString;
        }
        // The chosen industry's id becomes dataType, so picking 所有 (id 0) sends dataType=0.
        if (StringUtils.isNotEmpty(indestryBean)) {
            industryName = indestryBean.getIndustryName();
            dataType = indestryBean.getId() + "";
        }
        // Page 1 makes the callback replace rather than append, and the filterSeq bump drops any
        // reply still in flight for the old filter.
        pageIndex = 1;
        filterSeq++;

        loadSupplyList();
    }

    /**
     * Binds one supply row per position and reads the activity's industryList directly to classify
     * each row.
     */
    private class SupplyOrderAdapter extends BaseListAdapter<SupplyBean.TypesBean.DataListBean>{

        /**
         * 构造方法
         *
         * @param context         上下文
         * @param item_layout_res item的布局
         * @param dataList        数据集合
         */
        public SupplyOrderAdapter(Context context, int item_layout_res, ArrayList<SupplyBean.TypesBean.DataListBean> dataList) {
            super(context, item_layout_res, dataList);
        }

        @Override
        protected void convert(final ViewHolder holder, final int position, final SupplyBean.TypesBean.DataListBean item) {
            // Name fields that StringUtils treats as empty are set to "" on the item itself before
            // being joined into the title text below.
            if (StringUtils.isEmpty(item.getBrandName())) {
                item.setBrandName("");
            }
            if (StringUtils.isEmpty(item.getMaterialName())) {
                item.setMaterialName("");
            }
            if (StringUtils.isEmpty(item.getProductName())) {
                item.setProductName("");
            }
            if(StringUtils.isEmpty(item.getEnterpriseName())) {
                item.setEnterpriseName("");
            }
            // Matches the row's datatype to an industry id to choose the icon, title fields and
            // units. A row whose id matches nothing, or whose industry has another name, leaves
            // these views blank.
            holder.setImageResource(R.id.item_data_type, 0);
            holder.setText(R.id.item_tv_data_type, "");
            holder.setText(R.id.item_order_number, "");
            holder.setText(R.id.item_order_price, "");
            // Scans every industry without stopping at a match. A row with datatype 0 matches the
            // 所有 entry, whose name hits no branch, so its icon and texts stay blank.
            for (int i = 0; i < industryList.size(); i++) {
                if (industryList.get(i).getId() == item.getDatatype()) {
                    if (industryList.get(i).getIndustryName() != null && industryList.get(i).getIndustryName().equals("煤炭")) {
                        holder.setImageResource(R.id.item_data_type, R.drawable.item_coal);
                        holder.setText(R.id.item_tv_data_type, item.getMaterialName() + "  " + item.getProductName());
                        holder.setText(R.id.item_order_number, "数量：" + String.valueOf(item.getNumber()) + " 吨");
                        // A price of 0 shows 面议 (negotiable); any other price goes through
                        // CommonUtils.formatPrice with a per-ton unit.
                        holder.setText(R.id.item_order_price, item.getPrice() == 0 ? "价格：面议" : "价格:" + CommonUtils.formatPrice(item.getPrice()) + " 元/吨");
                    } else if (industryList.get(i).getIndustryName() != null && industryList.get(i).getIndustryName().equals("钢铁")) {
                        holder.setImageResource(R.id.item_data_type, R.drawable.item_steel);
                        holder.setText(R.id.item_tv_data_type, item.getMaterialName() + "  " + item.getProductName());
                        holder.setText(R.id.item_order_number, "数量：" + String.valueOf(item.getNumber()) + " 吨");
                        holder.setText(R.id.item_order_price, item.getPrice() == 0 ? "价格：面议" : "价格:" + CommonUtils.formatPrice(item.getPrice()) + " 元/吨");
                    } else if (industryList.get(i).getIndustryName() != null && industryList.get(i).getIndustryName().equals("塑料")) {
                        holder.setImageResource(R.id.item_data_type, R.drawable.item_plastic);
                        // Plastic rows build the title from material, enterprise and brand instead
                        // of product.
                        holder.setText(R.id.item_tv_data_type, item.getMaterialName() + "  " + item.getEnterpriseName()+"  "+item.getBrandName());
                        holder.setText(R.id.item_order_number, "数量：" + String.valueOf(item.getNumber()) + " 吨");
                        if (item.getPrice() == 0) {
                            holder.setText(R.id.item_order_price, "价格：面议");
                        } else {
                            holder.setText(R.id.item_order_price, "价格:" + CommonUtils.formatPrice(item.getPrice()) + " 元/吨");
                        }
                    } else if (industryList.get(i).getIndustryName() != null && industryList.get(i).getIndustryName().equals("化工")) {
                        holder.setImageResource(R.id.item_data_type, R.drawable.item_chemicals);
                        holder.setText(R.id.item_tv_data_type, item.getMaterialName() + "  " + item.getProductName()+"  "+item.getBrandName());
                        holder.setText(R.id.item_order_number, "数量：" + String.valueOf(item.getNumber()) + " 吨");
                        holder.setText(R.id.item_order_price, item.getPrice() == 0 ? "价格：面议" : "价格:" + CommonUtils.formatPrice(item.getPrice()) + " 元/吨");
                    } else if (industryList.get(i).getIndustryName() != null && industryList.get(i).getIndustryName().equals("电子")) {
                        holder.setImageResource(R.id.item_data_type, R.drawable.item_electronics);
                        // Electronics rows count pieces, so quantity and price use pcs rather than
                        // tons.
                        holder.setText(R.id.item_tv_data_type, item.getProductName() + "  " + item.getEnterpriseName());
                        holder.setText(R.id.item_order_number, "数量：" + String.valueOf(item.getNumber()) + " pcs");
                        if (item.getPrice() == 0) {
                            holder.setText(R.id.item_order_price, "价格：面议");
                        } else {
                            holder.setText(R.id.item_order_price, "价格:" + CommonUtils.formatPrice(item.getPrice()) + " 元/pcs");
                        }
                    }
                }
            }
            // An empty address falls back to "--".
            holder.setText(R.id.item_order_deal_addres, "交割地：" + (StringUtils.isNotEmpty(item.getAreaAddress()) ? item.getAreaAddress() : "--"));
            // Status is written when present and cleared otherwise.
            if (StringUtils.isNotEmpty(item.getStatus())) {
                holder.setText(R.id.item_order_status, item.getStatus());
            } else {
                holder.setText(R.id.item_order_status, "");
            }
            String myorderTime = item.getCreateTime();
            // Keeps the text up to two characters past the last '/'. Example: in "a/b/cd ef" the
            // last '/' is at index 3, so substring(0, 6) gives "a/b/cd". With no '/', lastIndexOf
            // is -1 and only the first two characters remain; fewer than two characters after the
            // last '/' makes substring throw.
            String order_Time = myorderTime.substring(0, myorderTime.lastIndexOf("/") + 3);
            holder.setText(R.id.item_order_time, "发布时间：" + order_Time);
        }
    }
}
