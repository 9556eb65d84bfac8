/*
 * Shows a paged two-column product grid for one industry and reloads it from the product-list
 * endpoint whenever the search text, category, sort order or attribute filter changes. onCreate
 * reads the intent extras in initViews, starts a background build of the category tree for the
 * popup, and requests page 1; onLoadMore then requests the following pages. loadProducts builds
 * the whole query from shared fields (pageIndex, keyword, industry ids, sortType,
 * categoryBelongData), so each control only updates those fields, sets pageIndex to 1 and calls it
 * again. A sequence counter drops responses from superseded requests, and the empty-state view is
 * inflated lazily from a ViewStub.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerio.adapter.ShopProductAdapter;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.IndustryProductBean;
import com.tornerio.popup.CategoryPopupWindow;
import com.tornerio.popup.SortPopupWindow;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Product list for the online shop, shown as a two-column grid and loaded ten items per page.
 * A search (Enter in the search box) and every change to the category, sort or attribute filter
 * resets pageIndex to 1 and reloads.
 */
public class OnlineShopListActivity extends CommonBaseActivity implements View.OnClickListener, SoleRecyclerView.OnAdapterLoadingListener
{

    private CommonBaseActivity activity;
    private SoleRecyclerView productList;
    private LinearLayoutManager layoutManager;
    private ShopProductAdapter adapter;
    /**
     * Rows shown by the grid; this list is passed to the adapter in initViews, and
     * handleProductBean clears or appends to it before calling notifyDataSetChanged.
     */
    private ArrayList<IndustryProductBean.TypesBean.DatalistBean> products = new ArrayList<>();
    /**
     * 1-based page of the next or in-flight request; every filter change sets it back to 1, and
     * onError steps it down again when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Incremented once per request; each callback compares its captured value with this field so
     * only the newest request's result is applied.
     */
    private int requestSeq;
    /**
     * Search text already URL-encoded as UTF-8 and appended to the query as is; empty until the
     * first Enter.
     */
    private String keyword = "";
    private EditText searchEdit;
    /**
     * An id of -1 means no filter, and loadProducts then sends an empty value for that parameter.
     */
    private int from, bigIndustryId, smallIndustryId;  //大行业ID,小行业ID
    private String categoryName, subCategoryName; //商品分类名称，子分类名称
    private TextView categoryText, sortText;
    /**
     * '^'-separated key:value entries returned by the attribute picker; null or empty means the
     * ColumnItems parameter is left out.
     */
    private String categoryBelongData; // 商品分类属性
    private ViewStub emptyStub;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyHintView;
    /**
     * True until the ViewStub has been inflated once; showEmptyHint inflates on its first call and
     * only toggles visibility afterwards.
     */
    private boolean emptyInflated = true;
    private RelativeLayout categoryLayout;
    /**
     * Level-3 category id chosen in the category popup, or -1; it adds the SmallIndustryId
     * parameter and enables the attribute picker.
     */
    private int childCategoryId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop_list);

        activity = this;

        // initViews must run before the loaders because it reads bigIndustryId from the intent,
        // and both loadCategories and loadProducts use it.
        initViews();

        loadCategories();
        loadProducts();
    }

    private List<CategoryBean> categories;
    /**
     * Assigned once, fully built, by the loader thread; volatile so the UI thread sees either null
     * or the finished list, and showCategoryMenu does nothing while it is null.
     */
    private volatile List<CategoryPopupWindow.CategoryGroup> categoryGroups;
    /**
     * Builds the two-level popup data off the main thread from the local category store. Group 0
     * is '所有' with no items; each level-2 category under bigIndustryId then becomes a group whose
     * items are '所有' followed by its level-3 names. For example, two level-2 categories with 3 and
     * 0 children give groups with 0, 4 and 1 items.
     */
    private void loadCategories() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                // categories is kept in a field because the category listener later uses it to map
                // a selected group name back to its id.
                categories = CategoryManager.getManager().queryCategoryByLevelAndParentId(bigIndustryId+"", "2");
                List<CategoryPopupWindow.CategoryGroup> groups = new ArrayList<>();
                CategoryPopupWindow.CategoryGroup categoryGroup = new CategoryPopupWindow.CategoryGroup();
                categoryGroup.name = "所有";
                categoryGroup.items = new ArrayList<>();
                groups.add(categoryGroup);
                if(categories != null && categories.size() > 0) {
                    for (CategoryBean c : categories) {
                        List<CategoryBean> cates = CategoryManager.getManager().queryCategoryByLevelAndParentId(c.getIndustryId()+"", "3");
                        CategoryPopupWindow.CategoryGroup group = new CategoryPopupWindow.CategoryGroup();
                        group.name = c.getIndustryName();
                        List<String> items = new ArrayList<>();
                        items.add("所有");
                        if(cates != null && cates.size() > 0) {
                            for (CategoryBean cc : cates) {
                                items.add(cc.getIndustryName());
                            }
                        }
                        group.items = items;
                        groups.add(group);
                    }
                }
                categoryGroups = groups;
            }
        }.start();
    }

    private void initViews() {
        // Defaults to 16 when the extra is missing; here only the value 32 changes behaviour, by
        // labelling the category button '所有' when no name was passed.
        this.from = getIntent().getIntExtra("from", 16);
        this.bigIndustryId = getIntent().getIntExtra("BigIndustryId", -1);
        this.smallIndustryId = getIntent().getIntExtra("SmallIndustryId", -1);
        this.categoryName = getIntent().getStringExtra("O2OSmallCategroyName");
        searchEdit = (EditText) findViewById(R.id.et_search);
        categoryText = (TextView) findViewById(R.id.tv_category);
        sortText = (TextView) findViewById(R.id.tv_sort);
        emptyStub = (ViewStub) findViewById(R.id.custom_empty_layout);
        categoryLayout = (RelativeLayout) findViewById(R.id.rl_category);
        findViewById(R.id.rl_category).setOnClickListener(this);
        findViewById(R.id.rl_sort).setOnClickListener(this);
        findViewById(R.id.rl_filter).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        if(!TextUtils.isEmpty(categoryName)) {
            categoryText.setText(categoryName);
        } else {
            if(from == 32) {
                categoryName = "所有";
                categoryText.setText(categoryName);
            }
        }
        productList = (SoleRecyclerView) findViewById(R.id.rv_online_product);

        adapter = new ShopProductAdapter<>(this, products, true);
        // Two columns; the field is typed LinearLayoutManager, which GridLayoutManager extends, so
        // scrollToPositionWithOffset is available for the page-1 reset.
        layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        productList.setLayoutManager(layoutManager);
        productList.setAdapter(adapter);
        productList.setOnAdapterLoadingListener(this);
        productList.setCurrentPage(pageIndex);

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter key-up reloads page 1 with the current text. Returning
                // false lets the EditText still handle the key.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_ENTER) {
                    try {
                        // If encoding fails, the previous keyword stays and the reload still
                        // happens.
                        keyword = URLEncoder.encode(searchEdit.getText().toString(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    pageIndex = 1;
                    CommonUtils.hideSoftInput(OnlineShopListActivity.this, searchEdit);
                    loadProducts();
                }
                return false;
            }
        });
    }

    private void loadProducts() {
        // Ids of -1 are sent as empty values rather than left out, and lot and lat are read from
        // the application instance at request time; for example, page 2 with bigIndustryId 5 and
        // no small id gives '&PageIndex=2&PageSize=10&O2OBigIndustryId=5&O2OSmallIndustryId=&...'.
        String url = ApiUrls.ONLINE_SHOP_PRODUCT_LIST + "&PageIndex=" + pageIndex + "&PageSize=10" + "&O2OBigIndustryId=" + (bigIndustryId == -1 ? "" : bigIndustryId) + "&O2OSmallIndustryId=" +
                (smallIndustryId == -1 ? "" : smallIndustryId) + "&lot=" + MChatApplication.getInstance().lot + "&lat=" + MChatApplication.getInstance().lat + "&keyword=" + keyword;
        if (childCategoryId != -1) {
            url += "&SmallIndustryId=" + childCategoryId;
        }
        // sortType 0 or 1 sends sortType with orderType=JG; the initial -1 and the value 2 both
        // fall through to orderType=SJ, so the first list uses the same order as the first sort
        // menu item.
        if(sortType == 1 || sortType == 0) {
            url += "&sortType=" + sortType + "&orderType=JG";
        } else {
            url += "&orderType=SJ";
        }
        if(!TextUtils.isEmpty(categoryBelongData)) {
            url += "&ColumnItems=" + encodeColumnItems();
        }
        // Page and sequence are captured now because pageIndex and requestSeq can change before
        // the response arrives.
        final int requestPage = pageIndex;
        final int seq = ++requestSeq;
        ApiClient.getInstance().getRequest(url, new TypedCallback(IndustryProductBean.class) {
            @Override
            public void onSuccess(Object object) {
                // A newer request was issued after this one, so its result takes precedence and
                // this one is ignored.
                if (seq != requestSeq) return;
                handleProductBean((IndustryProductBean) object);
            }

            public void handleProductBean(IndustryProductBean bean) {
                if(bean != null && bean.getTypes() != null && bean.getTypes().getDatalist() != null && bean.getTypes().getDatalist().size() > 0) {
                    // Page 1 replaces the list and hides any empty view; later pages append.
                    if(requestPage == 1) {
                        products.clear();
                        emptyStub.setVisibility(View.GONE);
                    }
                    products.addAll(bean.getTypes().getDatalist());
                    if(requestPage == 1) {
                        // Scrolls back to the top, since the old scroll position belongs to the
                        // previous result set.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    adapter.notifyDataSetChanged();
                    productList.onLoadComplete(requestPage);
                } else {
                    // No rows: on page 1 the empty hint is shown, and on later pages the list is
                    // told there is nothing more to load.
                    if(requestPage == 1) {
                        showEmptyHint("暂无数据");
                    } else {
                        productList.showNoMoreData();
                    }
                }
            }

            @Override
            public void onError() {
                if (seq != requestSeq) return;
                // Rolls pageIndex back so the next onLoadMore asks for the failed page again; e.g.
                // page 3 fails, pageIndex becomes 2, and the next load requests 3. A failed page 1
                // stays at 1.
                if (requestPage > 1) pageIndex = requestPage - 1;
                productList.onLoadComplete(pageIndex);
            }
        });
    }

    /**
     * Turns categoryBelongData into the ColumnItems value. Entries are split on '^'; an entry with
     * comma-separated values is expanded to one key:value per value; every entry gets a trailing
     * ';', and the last ';' is dropped before StringUtils.encode. For 'color:red,blue^size:L' the
     * text before encoding is 'color:red;color:blue;size:L'. It is only called when
     * categoryBelongData is non-empty.
     */
    private String encodeColumnItems() {
        String[] strs = categoryBelongData.split("\\^");
        StringBuilder sb = new StringBuilder();
        for (String s : strs) {
            if(s.contains(",")) {
                // Entries containing a comma are expected to contain ':'; the key is the text
                // before its first occurrence.
                String k = s.substring(0, s.indexOf(":"));
                String v = s.substring(s.indexOf(":") + 1, s.length());
                String[] vs = v.split(",");
                for (String v_ : vs) {
                    sb.append(k).append(":").append(v_).append(";");
                }
            } else {
                sb.append(s).append(";");
            }
        }
        sb.deleteCharAt(sb.length()-1);
        return StringUtils.encode(sb.toString());
    }

    /**
     * Attributes depend on a chosen level-3 category. With childCategoryId set, this opens the
     * picker for that category with the current selection under request code 8, and
     * onActivityResult applies the result. Otherwise it shows an informational screen that returns
     * nothing.
     */
    private void openAttributePicker() {
        if(childCategoryId != -1) {
            Intent intent = new Intent(this, CategorySeleteNextActivity.class);
            intent.putExtra("parentId", childCategoryId+"");
            intent.putExtra("level", "3");
            intent.putExtra("categroyBelongData", categoryBelongData);
            intent.putExtra("isFrom", "OnlineShopListActivity");
            startActivityForResult(intent, 8);
        } else {
            Intent intent = new Intent(this, EmptyHintActivity.class);
            intent.putExtra("title", "选择属性");
            intent.putExtra("hintText", "暂无属性");
            startActivity(intent);
        }
    }

    private SortPopupWindow sortPopup;
    /**
     * -1 until a sort is chosen; 2 is by time, 0 is price ascending and 1 is price descending, as
     * loadProducts turns them into query parameters.
     */
    private int sortType = -1;
    private void showSortMenu() {
        // Maps sortType to the popup row to highlight; SparseIntArray.get returns 0 for a missing
        // key, so the initial -1 highlights row 0 (by time).
        SparseIntArray typeMapper = new SparseIntArray();
        typeMapper.put(2, 0); // 按时间排序
        typeMapper.put(0, 1); // 按价格从低到高排序
        typeMapper.put(1, 2); // 按价格从高到低排序
        List<String> sortItems = new ArrayList<>();
        sortItems.add("按时间排序");
        sortItems.add("按价格从低到高排序");
        sortItems.add("按价格从高到低排序");

        sortPopup = new SortPopupWindow(this, typeMapper.get(sortType), sortItems, new SortPopupWindow.SortSelectListener() {
            @Override
            public void onSortSelected(int position, String title) {
                // position:0,时间,1,升序,2,降序
                if(position == 0) {
                    sortType = 2;
                } else if(position == 1) {
                    sortType = 0;
                } else {
                    sortType = 1;
                }

                pageIndex = 1;
                loadProducts();
            }
        });

        sortPopup.showAsDropDown(categoryLayout);
    }

    private CategoryPopupWindow categoryPopup;
    private void showCategoryMenu() {
        // The tree is built asynchronously, so a tap before it is ready is ignored.
        if(categoryGroups == null || categoryGroups.size() <= 0) return;
        // Built once and reused, so its selection state carries over between openings.
        if(categoryPopup == null) {
            categoryPopup = new CategoryPopupWindow(this, categoryGroups, 3);
            categoryPopup.setSelectedItem(categoryName);
            categoryPopup.setOnCategorySelectListener(new CategoryPopupWindow.CategorySelectListener() {
                @Override
                public void onCategorySelected(int posGroup, int posChild, String group, String child) {
                    AppLogger.warn("jdoe", "left pos:" + posGroup + ",right pos:" + posChild + ",left item:" + group + "right item:" + child);
                    // Group 0 is the '所有' entry and clears both industry filters. For any other
                    // group, its id is found by matching the name in categories, and a child other
                    // than '所有' is then resolved to childCategoryId by name among that group's
                    // level-3 categories. Each selection clears the attribute filter, because
                    // attributes belong to a category, and reloads page 1.
                    categoryName = group;
                    if (posGroup != 0) {
                        // Reset before searching, so a group name with no match leaves this filter
                        // off at -1.
                        smallIndustryId = -1;
                        for (CategoryBean c : categories) {
                            if (categoryName.equals(c.getIndustryName())) {
                                smallIndustryId = Integer.parseInt(c.getIndustryId());
                                break;
                            }
                        }
                        if ("所有".equals(child)) {
                            childCategoryId = -1;
                            subCategoryName = "";
                            categoryText.setText(categoryName);
                        } else {
                            subCategoryName = child;
                            List<CategoryBean> subCategories = CategoryManager.getManager().queryCategoryByLevelAndParentId(smallIndustryId + "", "3");
                            if (subCategories != null) {
                                for (CategoryBean subCategory : subCategories) {
                                    if (subCategoryName.equals(subCategory.getIndustryName())) {
                                        childCategoryId = Integer.parseInt(subCategory.getIndustryId());
                                        break;
                                    }
                                }
                            }
                            categoryText.setText(subCategoryName);
                            AppLogger.warn("jdoe", "中行业 id:" + smallIndustryId + ",小行业 id:" + childCategoryId);
                        }
                    } else {
                        smallIndustryId = -1;
                        childCategoryId = -1;
                        subCategoryName = "";
                        categoryText.setText(categoryName);
                    }
                    categoryBelongData = "";
                    pageIndex = 1;

                    loadProducts();
                }
            });
        }
        categoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        categoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        categoryPopup.showAsDropDown(categoryLayout);
    }

    @Override
    public void onLoadMore() {
        // Advances first so loadProducts requests the next page; onError steps it back if that
        // page fails.
        pageIndex ++;
        loadProducts();
    }

    /**
     * Shows the empty-state view with the given title and hides its second line. The first call
     * inflates the stub; later calls make it visible again, and ViewStub applies setVisibility to
     * the view it inflated. The text views are looked up again on each call.
     */
    public void showEmptyHint(String text) {
        if (emptyInflated) {
            if (emptyStub != null) {
                emptyView = emptyStub.inflate();
                emptyInflated = false;
            }
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyTitleView = (TextView) emptyView.findViewById(R.id.custom_empty_tv1);
            emptyTitleView.setText(text);
            emptyHintView = (TextView) emptyView.findViewById(R.id.custom_empty_tv2);
            emptyHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingChanged(boolean show) {

    }

    private String areaName;
    private String areaId;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatched on the result code alone, whatever the request code: 8888 carries an area,
        // and '全国' clears it and restores the '地区' label.
        switch (resultCode)
        {
            case 8888:
                areaName = data.getStringExtra("AreaName");
                areaId = data.getStringExtra("AreaID");
                if ("全国".equals(areaName)) {
                    areaId = "";
                    areaName = "";
                    sortText.setText("地区");
                } else {
                    sortText.setText(areaName);
                }
                AppLogger.warn("jdoe", "地区:" + areaName + "--" + areaId);
                pageIndex = 1;
                loadProducts();
                break;
        }

        // Result of the attribute picker; an empty string clears the filter, and in both cases
        // page 1 is reloaded. A null intent changes nothing.
        if (requestCode == 8) {
            if (data != null) {
                String belongData = data.getStringExtra("data");
                AppLogger.warn("jdoe", "categoryBelongData:" + belongData);
                if(StringUtils.isNotEmpty(belongData)) {
                    categoryBelongData = belongData;
                } else {
                    categoryBelongData = "";
                }
                pageIndex = 1;
                loadProducts();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_category: // 显示分类
                showCategoryMenu();
                break;
            case R.id.rl_sort: // 显示排序
                showSortMenu();
                break;
            case R.id.rl_filter: // 显示属性选择
                openAttributePicker();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below so the analytics library can track the page
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
