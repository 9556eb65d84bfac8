/*
 * Lists purchase requests page by page in a pull-down list and lets the user narrow them to one
 * top-level industry category. initView and onCreate prepare the views and issue the first
 * request. requestData builds the query from pageIndex and industryId, and its callback either
 * replaces, appends to or empties quoteList before refreshAdapter shows the rows. Pull-to-refresh,
 * load-more and the category popup all work by changing pageIndex or industryId and then calling
 * requestData again.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.response.QuoteListResponse;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.popup.CategoryPopup;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.tornerio.view.PullDownView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewSupplyChainAllActivity extends CommonBaseActivity implements PullDownView.OnPullDownListener {
    @BindView(R.id.titleLeftiv)
    ImageView titleLeftIv;
    @BindView(R.id.titleMidtv)
    MyTextView titleMidTv;
    @BindView(R.id.titleRighttv)
    MyTextView titleRightTv;
    @BindView(R.id.titleTopHeader)
    RelativeLayout titleTopHeader;
    /**
     * 控件申明
     */
    // 底部listView
    @BindView(R.id.lv_select_bottom_item_industry)
    PullDownView lvSelectBottomItemIndustry;
    //自定义空布局
    @BindView(R.id.custom_empty_layout)
    RelativeLayout custom_empty_layout;
    @BindView(R.id.custom_Empty_tv)
    TextView customEmptyTv1;
    @BindView(R.id.custom_Empty_second_tv)
    TextView customEmptyTv2;
    /**
     * 常用变量标识
     */
    private ArrayList<QuoteListResponse.TypesBean.DataBean> quoteList = new ArrayList<>();

    /**
     * Built on the first non-empty response rather than in onCreate, so the list's footer and
     * header are set up only once data exists.
     */
    private CommonAdapter adapter;
    //请求页数
    private int pageIndex = 1;
    //对话框
    private LoadingDialog2 loadingDialog;
    /**
     * Industry filter sent as O2OBigIndustryId, where empty means no filter. A logged-in user
     * starts with their own big industry, and a choice in the popup replaces it.
     */
    private String industryId = "";
    /**
     * Names offered by the filter popup. Index 0 is always the 全部 entry, followed by one name per
     * categoryList entry in the same order, so name index i maps to categoryList index i - 1.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    private List<CategoryBean> categoryList = new ArrayList<>();
    //当前选中的分类名
    private String selectedCategoryName = "";

    /**
     * Requires ButterKnife.bind to have run, since every view touched here is a bound field. It
     * also creates loadingDialog, which requestData shows.
     */
    private void initView() {
        titleMidTv.setText("采购大厅");
        custom_empty_layout.setVisibility(View.GONE);
        if (MChatApplication.getInstance().isLogin) {
            industryId = UserSession.getInstance().bigIndustryId;
        }
        customEmptyTv1.setText("暂无数据");
        customEmptyTv2.setVisibility(View.GONE);
        titleRightTv.setText("筛选");
        loadingDialog = new LoadingDialog2(this);
        lvSelectBottomItemIndustry.setOnPullDownListener(NewSupplyChainAllActivity.this);
        lvSelectBottomItemIndustry.getListView().setFooterDividersEnabled(false);
    }

    private void initCategoryData() {
        // Only level "1" categories are offered, and the names are cleared before refilling so a
        // repeated call does not duplicate them.
        categoryList = CategoryManager.getManager().queryCategoryByLevel("1");
        if (categoryNames.size() > 0) {
            categoryNames.clear();
        }
        categoryNames.add("全部");
        for (CategoryBean categoryBean : categoryList) {
            categoryNames.add(categoryBean.getIndustryName());
        }
    }

    /**
     * Fetches page pageIndex with the current industryId, and shows the dialog only for page 1 so
     * that load-more does not block the screen. For example, pageIndex 3 with industryId "" ends
     * the URL with the page params, then 3, then an empty O2OBigIndustryId.
     */
    private void requestData() {
        if (pageIndex == 1) {
            loadingDialog.show();
        }
        String purl = ApiUrls.purchaseServiceUrl + "getcaigouinfo&Type=1" +
                CommonUtils.getPageParams() + pageIndex + "&O2OBigIndustryId=" + industryId;
        ApiClient.getInstance().getRequest(purl, new TypedCallback(QuoteListResponse.class) {

            public void handleResponse(QuoteListResponse quoteListResponse) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (quoteListResponse != null && quoteListResponse.isIsSuccess() && quoteListResponse.getTypes() != null && quoteListResponse.getTypes().getData() != null &&
                        quoteListResponse.getTypes().getData().size() > 0) {
                    // Clearing only on page 1 means a refresh or filter change replaces the rows,
                    // while load-more keeps them and appends.
                    if (quoteList != null && quoteList.size() > 0 && pageIndex == 1) {
                        quoteList.clear();
                    }
                    lvSelectBottomItemIndustry.setVisibility(View.VISIBLE);
                    custom_empty_layout.setVisibility(View.GONE);
                    quoteList.addAll(quoteListResponse.getTypes().getData());
                    refreshAdapter();
                    lvSelectBottomItemIndustry.notifyLoadComplete();
                } else {
                    // An empty or failed answer hides the list only for the first page. On a later
                    // page the rows already shown stay, and the footer is told there is no more
                    // data.
                    if (pageIndex == 1) {
                        custom_empty_layout.setVisibility(View.VISIBLE);
                        lvSelectBottomItemIndustry.setVisibility(View.GONE);
                    }
                    lvSelectBottomItemIndustry.notifyNoMoreData();
                }

            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // On a later page, pageIndex is stepped back to undo the increment made by onMore,
                // so the next load-more asks for that page again. For example, if page 4 fails it
                // returns to 3, and onMore retries 4.
                if (pageIndex == 1) {
                    custom_empty_layout.setVisibility(View.VISIBLE);
                    lvSelectBottomItemIndustry.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                    lvSelectBottomItemIndustry.notifyLoadComplete();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Casts the parsed result to the class given to TypedCallback and routes it to
                // handleResponse.
                handleResponse((QuoteListResponse) result);
            }
        });
    }


    /**
     * The adapter is created and the list set up only once. After that, quoteList has already been
     * changed, so only a change notification is needed.
     */
    private void refreshAdapter() {
        if (quoteList == null) {
            quoteList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = createAdapter();
            lvSelectBottomItemIndustry.getListView().setAdapter(adapter);
            setUpListView();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private CommonAdapter createAdapter() {
        return new CommonAdapter<QuoteListResponse.TypesBean.DataBean>(NewSupplyChainAllActivity.this, R.layout.item_newsupplychain_layout, quoteList) {
            @Override
            protected void convert(ViewHolder2 viewHolder, int position, final QuoteListResponse.TypesBean.DataBean item) {
                viewHolder.setText(R.id.tv_item_newsupply_productname, (CharSequence) item.getSmallIndustryName());//产品名称
                // A purchaseType of 1 gets the spot/standard label, and every other value gets the
                // processing/custom label.
                if (item.getPurchaseType() == 1) {
                    viewHolder.setText(R.id.tv_item_newsupply_state, (CharSequence) "现货/标准品");
                } else {
                    viewHolder.setText(R.id.tv_item_newsupply_state, (CharSequence) "加工/定制品");
                }
                viewHolder.setText(R.id.tv_itemsupply_number, (CharSequence) ("数量:" + item.getNum() + "件"));//数量

                // Html.fromHtml renders the quote count from item.getCnt() in a red font inside
                // the sentence.
                viewHolder.setText(R.id.tv_item_newsupply_bj_number, Html.fromHtml("已有<font color=\"#BF4242\">" + item.getCnt() + "</font>家商家报价"));//已有多少家商家报价
                viewHolder.setOnClickListener(R.id.tv_item_newsupply_bj,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The quote button opens the inquiry screen with type 2 and passes
                                // the whole row item as a serializable extra under dateBean.
                                Intent intent = new Intent(NewSupplyChainAllActivity.this, InquiryProcessingAcitivity.class);
                                intent.putExtra("type", 2);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("dateBean", item);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                );
            }
        };
    }

    /**
     * 设置列表的上拉加载
     */
    private void setUpListView() {
        // Reached only from refreshAdapter when the adapter is first attached. It enables the
        // footer used for load-more and initialises the list's footer, header and state.
        lvSelectBottomItemIndustry.setFooterEnabled(true, 1);//是否使能底部布局
        lvSelectBottomItemIndustry.initFooter();
        lvSelectBottomItemIndustry.initHeader();
        lvSelectBottomItemIndustry.initState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_supplychainall_layout);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        // The first page loads with the industryId that initView took from the session when the
        // user is logged in.
        requestData();
        // Fills categoryNames so that the filter button has entries to show.
        initCategoryData();
    }

    @OnClick({R.id.title_right_tv, R.id.imageView_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv://筛选
                // initCategoryData always adds 全部, so this list is non-empty once onCreate has
                // run. The popup also receives the current selectedCategoryName.
                if (categoryNames.size() > 0) {
                    CategoryPopup popup = new CategoryPopup(NewSupplyChainAllActivity.this, categoryNames, null, selectedCategoryName, "", "1");
                    //                显示窗口
                    popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);    //设置弹出窗体需要软键盘
                    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    //再设置模式，和Activity的一样，覆盖，调整大小。
                    popup.showAsDropDown(titleTopHeader);
                    popup.update();
                }
                break;
            case R.id.imageView_back://返回
                finish();
                break;
        }
    }

    /*
    选择筛选分类
     */
    public void onCategorySelected(int postion, String name) {
        // An empty name is ignored. The position indexes categoryNames, so category p is read from
        // categoryList at p - 1; for example, position 2 gives categoryList.get(1). Choosing 全部
        // clears the filter, and resetting pageIndex to 1 makes the reply replace the rows.
        if (StringUtils.isNotEmpty(name)) {
            if (!name.equals("全部")) {
                industryId = categoryList.get(postion - 1).getIndustryId();
            } else {
                industryId = "";
            }
            selectedCategoryName = name;
            pageIndex=1;
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh starts over from page 1, so the reply replaces the list.
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onMore() {
        // Increments before the request, and onError steps it back if that page fails.
        pageIndex++;
        requestData();
    }

    @Override
    public void onMoveUp() {

    }

    @Override
    public void onMoveDown() {

    }

}
