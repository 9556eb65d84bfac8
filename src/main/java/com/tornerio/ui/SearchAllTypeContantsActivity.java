/*
 * Runs a paged contact search whose results come from one GET query built from the current
 * keyword, industry, area, company type and profession filters. A filter change, a keyboard
 * search, a result from the area or industry picker and each return to the foreground all reset to
 * page 1 and call loadConnections. That method rebuilds the URL, syncs the filter widgets' checked
 * state, and then either replaces or appends to the connections list shared with the adapter.
 * Paging continues through onLoadMore only while the previous page was full. Industry choices come
 * from a category list built on a background thread and turned into popup entries on demand.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.ContactSearchAdapter;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.IndestryBean;
import com.tornerio.bean.IndestryBean.TypesBean.DataListBean;
import com.tornerio.bean.RmHotItem;
import com.tornerio.popup.CategoryPopup;
import com.tornerio.popup.ContactTypePopup;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppState;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The view fields must be assigned before the first loadConnections call, because that method
 * writes to industryTv, areaTv and the industry and area checkboxes.
 */
public class SearchAllTypeContantsActivity extends CommonBaseActivity implements View.OnClickListener, SoleRecyclerView.OnAdapterLoadingListener {
    private String searchKeyword;
    private EditText searchEditText;
    private String industryId;
    private String areaId;
    private String bigIndustryId;
    private String areaName;
    /**
     * One-based page number sent as PageIndex; it is set back to 1 before any fresh query so the
     * callback clears the old results instead of appending.
     */
    private int pageIndex = 1;
    /**
     * Same list object handed to the adapter in initViews, so it is only cleared and filled in
     * place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<RmHotItem.TypesBean.ConnectionsBean> connections = new ArrayList<>();
    /**
     * Holds the most recent non-empty page, or null after an empty page or an error; onLoadMore
     * reads its size to decide whether to request another page.
     */
    private ArrayList<RmHotItem.TypesBean.ConnectionsBean> lastConnections = new ArrayList<>();
    /**
     * The value "不限" and an empty string both leave the CompanyType parameter out of the request;
     * profession follows the same rule for Profession.
     */
    private String companyType = "不限";
    private String profession = "不限";


    /**
     * The Keyword parameter is taken from searchEditText's current text at call time, and the
     * filters from the fields, so every call reflects the present screen state.
     */
    private void loadConnections(String searchKeyword) {
        StringBuffer sb = new StringBuffer();
        // Parameters follow a fixed order, e.g. page 2 with area 15 and keyword abc ends in
        // PageIndex=2&UserCustomerId=…&AreaId=15&Keyword=abc.
        sb.append(ApiUrls.SEARCH_API_URL + "methodData=Connections&PageIndex=" + pageIndex + "&UserCustomerId=" + UserSession.getInstance().userCustomerId);
        // Besides adding the parameter, each filter branch marks its label and checkbox, so the
        // widgets mirror what was actually sent.
        if (!TextUtils.isEmpty(industryId)) {
            sb.append("&BidIndustryId=" + industryId);
            industryTv.setSelected(true);
            industryCheckBox.setChecked(true);
        } else {
            industryTv.setSelected(false);
            industryCheckBox.setChecked(false);
        }
        if (!TextUtils.isEmpty(areaId)) {
            sb.append("&AreaId=" + areaId);
            areaTv.setSelected(true);
            areaCheckBox.setChecked(true);
        } else {
            areaTv.setSelected(false);
            areaCheckBox.setChecked(false);
        }
        if (!TextUtils.isEmpty(companyType) && !companyType.equals("不限")) {
            try {
                // Values are URL-encoded as UTF-8, which keeps non-ASCII filter text intact; UTF-8
                // support is required on every Java platform, so the catch is not reached in
                // practice.
                sb.append("&CompanyType=" + URLEncoder.encode(companyType, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(profession) && !profession.equals("不限")) {
            try {
                sb.append("&Profession=" + URLEncoder.encode(profession, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotEmpty(searchEditText.getText().toString())) {
            try {
                sb.append("&Keyword=" + URLEncoder.encode(searchEditText.getText().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        ApiClient.getInstance().getRequest(sb.toString(), new TypedCallback(RmHotItem.class) {
            public void handleResult(RmHotItem rmHotItem) {
                // A null response, missing types, a missing list and an empty list are all treated
                // as no results.
                if (null == rmHotItem || null == rmHotItem.getTypes() || null == rmHotItem.getTypes().getConnections() || rmHotItem.getTypes().getConnections().size() <= 0) {
                    // Clearing this stops onLoadMore from requesting further pages.
                    lastConnections = null;
                    // An empty first page wipes the old results and shows the placeholder; an
                    // empty later page keeps what is shown and only ends the loading state.
                    if (pageIndex == 1) {
                        connections.clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    } else {
                        recyclerView.loadComplete(pageIndex);
                    }
                } else {
                    List<RmHotItem.TypesBean.ConnectionsBean> cons = rmHotItem.getTypes().getConnections();
                    lastConnections = (ArrayList<RmHotItem.TypesBean.ConnectionsBean>) cons;
                    if (pageIndex == 1) {
                        connections.clear();
                        // Hiding through the stub also works after inflation, because ViewStub
                        // forwards setVisibility to the view it was inflated into.
                        emptyViewStub.setVisibility(View.GONE);
                    }
                    connections.addAll(cons);
                    adapter.notifyDataSetChanged();
                    recyclerView.loadComplete(pageIndex);
                }
            }

            @Override
            public void onError() {
                // Errors end the loading state and clear lastConnections so paging stops; results
                // already on screen stay.
                recyclerView.loadComplete(pageIndex);
                lastConnections = null;
                Toast.makeText(getApplicationContext(), R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((RmHotItem) o);
            }

        });


    }

    private RelativeLayout areaFilterLayout;
    private RelativeLayout industryFilterLayout;
    private RelativeLayout filterLayout;
    private LinearLayout filterContentLayout;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView areaTv;
    private TextView industryTv;
    private TextView allTypeTv;
    private TextView filterTv;
    private CheckBox filterCheckBox;
    private CheckBox industryCheckBox;
    private CheckBox areaCheckBox;
    /**
     * Requires recyclerView and searchEditText to be assigned already, as onCreate does, since the
     * listener and adapter are attached to them here.
     */
    private void initViews() {
        areaFilterLayout = (RelativeLayout) findViewById(R.id.rl_area_filter);
        industryFilterLayout = (RelativeLayout) findViewById(R.id.rl_industry_filter);
        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter);

        filterContentLayout = (LinearLayout) findViewById(R.id.ll_filter_content);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        confirmTv = (TextView) findViewById(R.id.tv_confirm);
        areaTv = (TextView) findViewById(R.id.tv_area);
        industryTv = (TextView) findViewById(R.id.tv_industry);
        industryTv.setText(industryName);
        // industryLabel starts as the text now shown in industryTv and is later passed to the
        // industry popup as the current selection.
        industryLabel = industryTv.getText().toString();
        allTypeTv = (TextView) findViewById(R.id.tv_all_type);
        filterTv = (TextView) findViewById(R.id.tv_filter);
        filterCheckBox = (CheckBox) findViewById(R.id.cb_filter);
        industryCheckBox = (CheckBox) findViewById(R.id.cb_filter_industry);
        areaCheckBox = (CheckBox) findViewById(R.id.cb_filter_area);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = searchEditText.getText().toString();
                    CommonUtils.hideSoftInput(SearchAllTypeContantsActivity.this, searchEditText);
                    // Empty text only hides the keyboard; non-empty text is saved to search
                    // history and restarts the search at page 1.
                    if (StringUtils.isNotEmpty(content)) {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SearchAllTypeContantsActivity.this);
                        CommonUtils.saveSearchHistory(content, "search_contact_search_history", sp);//保存搜索记录
                        pageIndex = 1;
                        loadConnections(content);
                    }
                    result = true;
                }
                return result;
            }

        });

        findViewById(R.id.title_left_iv).setOnClickListener(this);
        findViewById(R.id.iv_add_friend).setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        areaFilterLayout.setOnClickListener(this);
        industryFilterLayout.setOnClickListener(this);
        recyclerView.setOnAdapterLoadingListener(this);
        // The adapter wraps the connections list itself, which is why that list is never replaced.
        adapter = new ContactSearchAdapter(this, connections);
        recyclerView.setAdapter(adapter);
        // Looked up here but inflated lazily in showEmptyView.
        emptyViewStub = (ViewStub) findViewById(R.id.custom_empty_layout);

    }

    /**
     * Volatile because the loader thread writes it and the UI thread reads it; it stays null until
     * loading ends, and the industry popup does nothing until then.
     */
    private volatile List<CategoryBean> categoryList;
    private void loadCategories() {
        // The category query runs off the main thread; the result is published by a single
        // reference assignment after the list is fully built.
        new Thread() {
            @Override
            public void run() {
                super.run();
                //一级分类
                List<CategoryBean> categoryBeans0 = CategoryManager.getManager().queryCategoryByLevel("1");

                List<CategoryBean> list = new ArrayList<>();
                list.addAll(categoryBeans0);

                CategoryBean categoryBean1 = new CategoryBean();
                categoryBean1.setIndustryName("全部");
                categoryBean1.setIndustryId("");
                // A "全部" entry with an empty id goes first; loadIndustryData keeps the default id
                // for it.
                list.add(0, categoryBean1);
                categoryList = list;
            }
        }.start();
    }

    private String industryName;
    private String industryLabel;
    private void showIndustryPopup() {
        ArrayList<String> demoGoodsImgs = new ArrayList<>();
        // Without the category list the tap is ignored silently.
        if (null != categoryList) {
            // Refills the list object passed to the popup on the next line, so it must run before
            // the popup is built.
            loadIndustryData();
            CategoryPopup categoryPopup = new CategoryPopup(this, demoGoodsImgs, industryDataList, "", industryLabel, "0");
            categoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            categoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            categoryPopup.showAsDropDown(industryFilterLayout);
            categoryPopup.update();
        }
    }

    private ArrayList<IndestryBean.TypesBean.DataListBean> industryDataList = new ArrayList<>();
    /**
     * Runs on the calling thread and refills industryDataList in place. That is the list object
     * the industry popup was given. An entry with an empty id, such as the leading "全部" one, keeps
     * the default id. Any non-empty id must be numeric, or Integer.parseInt throws.
     */
    private void loadIndustryData() {
        if (null != categoryList && categoryList.size() >0) {
            industryDataList.clear();
            for (CategoryBean bean : categoryList) {
                DataListBean dataListBean = new DataListBean();
                String idStr = bean.getIndustryId();
                if (StringUtils.isNotEmpty(idStr)) {
                    dataListBean.setId(Integer.parseInt(bean.getIndustryId()));
                }
                dataListBean.setIndustryName(bean.getIndustryName());
                industryDataList.add(dataListBean);
            }
            // A fixed "其它" entry with id 9999 goes last, e.g. categories [全部 "", X "3"] become
            // [全部, X 3, 其它 9999].
            DataListBean dataListBean = new DataListBean();
            dataListBean.setId(9999);
            dataListBean.setIndustryName("其它");
            industryDataList.add(dataListBean);
        }
    }


    @Override
    public void onLoadMore() {
        // a full page of 10 means more results may follow
        if (lastConnections != null && lastConnections.size() == 10) {
            // E.g. page 1 returning 10 rows moves to page 2; 7 rows, or an empty or failed page,
            // ends loading instead.
            pageIndex++;
            loadConnections(searchKeyword);
        } else {
            recyclerView.loadComplete(pageIndex);
        }
    }

    @Override
    public void onLoadingChanged(boolean refresh) {

    }

    /**
     * Choosing an industry clears company type and profession to empty, which drops both
     * parameters, then requests page 1; if listBean is empty the earlier industryName is kept and
     * the query still reruns when that name is non-empty.
     */
    public void onIndustrySelected(DataListBean listBean) {
        if (StringUtils.isNotEmpty(listBean)) {
            industryName = listBean.getIndustryName();
            // The id becomes its decimal string, e.g. "9999" for the "其它" entry.
            industryId = listBean.getId() + "";
        }
        if (StringUtils.isNotEmpty(industryName)) {
            companyType = "";
            profession = "";
            recyclerView.setPreviousTotal(0);
            industryTv.setText(industryName);
            industryLabel = industryName;
            pageIndex = 1;
            loadConnections(searchKeyword);
        }
    }

    /**
     * Updates both values only when at least one is non-empty; the filter label is highlighted and
     * its checkbox checked unless both equal "不限", e.g. ("不限", "X") sends only Profession=X and
     * shows the filter as active.
     */
    public void applyFilter(String companyType, String profession) {
        if (!TextUtils.isEmpty(companyType) || !TextUtils.isEmpty(profession)) {
            this.companyType = companyType;
            this.profession = profession;
            if (companyType.equals("不限") && profession.equals("不限")) {
                filterTv.setTextColor(getResources().getColor(R.color.black));
                filterCheckBox.setChecked(false);
            } else {
                filterTv.setTextColor(getResources().getColor(R.color.contact_type_filter));
                filterCheckBox.setChecked(true);
            }

            pageIndex = 1;
            loadConnections(searchKeyword);
        }
    }

    private ContactSearchAdapter adapter;
    private SoleRecyclerView recyclerView;
    private ViewStub emptyViewStub;
    private View emptyView;
    private TextView emptyTv1;
    private TextView emptyTv2;
    /**
     * True until the stub has been inflated once; a ViewStub can only be inflated once, so later
     * calls just make it visible again.
     */
    private boolean emptyViewPending = true;

    public void showEmptyView() {
        if (emptyViewPending) {
            if (emptyViewStub != null) {
                emptyView = emptyViewStub.inflate();
                emptyViewPending = false;
            }
        } else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }
        // The texts are set on every call, not only after the first inflation, and the second text
        // line is always hidden.
        if (emptyView != null) {
            emptyTv1 = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTv1.setText(getString(R.string.no_related_constact));

            emptyTv2 = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyTv2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is on resultCode rather than requestCode: 6666 carries an industry pick, 8888
        // an area pick from the picker opened in onClick.
        switch (resultCode){
            case 6666:
                pageIndex = 1;
                String midIndustryName = data.getStringExtra("MidIndustryName");
                industryId = data.getStringExtra("MidIndustryID");
                bigIndustryId = data.getStringExtra("BigIndustryId");
                // Names longer than four characters are cut for the label, e.g. a six-character
                // name keeps its first four.
                if (midIndustryName.length() > 4) {
                    industryName = midIndustryName.substring(0, 4);
                } else if (StringUtils.isNotEmpty(midIndustryName)) {
                    industryName = midIndustryName;
                }
                industryTv.setText(industryName);
                industryLabel = industryName;
                recyclerView.setPreviousTotal(0);
                loadConnections(searchKeyword);
                break;
            case 8888:
                pageIndex = 1;
                String area_name = data.getStringExtra("AreaName");
                String area_id = data.getStringExtra("AreaID");

                // Choosing "全国" clears both area fields, so AreaId is omitted and the label falls
                // back to "地区".
                if ("全国".equals(area_name)) {
                    areaId = "";
                    areaName = "";
                } else {
                    areaId = area_id;
                    areaName = area_name;
                }
                recyclerView.setPreviousTotal(0);

                if (StringUtils.isNotEmpty(areaName)) {
                    areaTv.setText(areaName);
                } else {
                    areaTv.setText("地区");
                }

                // Android calls onActivityResult before onResume, which reloads page 1 again with
                // the same filters.
                loadConnections(searchKeyword);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.rl_all_type:
                // Resets every filter to empty, so the next request carries only page, user and
                // keyword.
                companyType = "";
                profession = "";
                areaId = "";
                areaName = "";
                industryId = "";
                pageIndex = 1;
                filterCheckBox.setChecked(false);
                filterTv.setTextColor(getResources().getColor(R.color.black));
                recyclerView.setPreviousTotal(0);
                loadConnections(searchKeyword);
                break;
            case R.id.rl_filter:
                filterOpened = !filterOpened;
                // With no results shown, the popup opens with profession preset to "不限" instead of
                // the stored value.
                if (connections == null || connections.size() == 0) {
                    filterPopup = new ContactTypePopup(this, companyType, "不限");
                } else {
                    filterPopup = new ContactTypePopup(this, companyType, profession);
                }
                filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                filterPopup.showAsDropDown(filterLayout);
                recyclerView.setPreviousTotal(0);

                break;
            case R.id.iv_add_friend:
                // Only a logged-in user reaches the contact search screen; others get a toast and
                // the handler returns.
                if (!MChatApplication.getInstance().isLogin) {
                    CommonUtils.showToast(this, "要先登录才能查看详情哦");
                    return;
                }
                Intent intent1 = new Intent(SearchAllTypeContantsActivity.this, SearchBusinessContactActivity.class);
                // CLEAR_TOP finishes the activities above an existing instance of the target in
                // the task rather than stacking another one.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);

                break;
            case R.id.rl_area_filter:
                // The current area name is passed to the picker; its pick comes back through
                // onActivityResult with result code 8888.
                Intent areaIntent = new Intent(SearchAllTypeContantsActivity.this, City_ListView_Activity.class);
                areaIntent.putExtra("areaName", areaName);
                startActivityForResult(areaIntent, 0);
                break;
            case R.id.rl_industry_filter:
                showIndustryPopup();

                break;
            default:
                break;
        }
    }

    /*=========================== filter popupWindow =================================*/
    private boolean filterOpened;
    private ContactTypePopup filterPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_type_contants);
        recyclerView = (SoleRecyclerView) findViewById(R.id.rv_contact_result);
        searchEditText = (EditText) findViewById(R.id.tv_search_contact);

        searchKeyword = getIntent().getStringExtra("keywords");
        if (StringUtils.isNotEmpty(searchKeyword)) {
            searchEditText.setText(searchKeyword);
            searchEditText.setSelection(searchKeyword.length());
        }

        if (getIntent().getStringExtra("IndustryName") != null) {
            industryName = getIntent().getStringExtra("IndustryName");
        }

        if (getIntent().getStringExtra("IndustryId") != null) {
            industryId = getIntent().getStringExtra("IndustryId");
        }
        if (getIntent().getStringExtra("BigIndustryId") != null) {
            bigIndustryId = getIntent().getStringExtra("BigIndustryId");
        }

        if (getIntent().getStringExtra("AreaId") != null) {
            areaId = getIntent().getStringExtra("AreaId");
        }
        if (getIntent().getStringExtra("areaName") != null) {
            areaName = getIntent().getStringExtra("areaName");
        }
        initViews();

        loadConnections(searchKeyword);

        // The category loader starts after the first search request, so the industry popup can be
        // unavailable for a short time after the screen opens.
        loadCategories();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared AppState selection positions to -1 when this screen is destroyed.
        AppState.selectedTypePosition = -1;
        AppState.selectedSubTypePosition = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the current filters from the first page on every return to the foreground.
        pageIndex = 1;
        loadConnections(searchKeyword);
    }
}
