/*
 * Lets the user pick a first-level industry from a searchable grid, then either hands the choice
 * back to the caller or saves it to the server. onCreate loads first-level categories from the
 * local CategoryManager into allCategories. filterCategories then copies the matching ones into
 * displayedCategories, the list behind the grid adapter; when the local list is empty it fetches
 * categories from the server, stores them on a single background thread and refills the grid on
 * the UI thread. Clicking an item records its id and name and fills the mid and small levels from
 * its first local children. Confirming either returns the first level with result code 1004 in
 * selection mode, or posts all three levels and, on success, writes them to the session and the
 * local user record before returning with result code 104.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.CommonAdapter;
import com.tornerio.adapter.ViewHolder2;
import com.tornerio.bean.CategoryBean;
import com.tornerio.bean.CommonListBean;
import com.tornerio.bean.CommonTypeBean;
import com.tornerio.bean.NewCategoryBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.tornerio.view.NoScrollGridView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.CategoryManager;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectIndustryActivity extends CommonBaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.de_layout_title)
    LinearLayout tilte_ll;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.search_et)
    EditText searchText;
    @BindView(R.id.search_btn)
    ImageView searchPic;
    @BindView(R.id.progressbar_show)
    ProgressBar searchDialog;
    @BindView(R.id.filter_scrollview_wchar)
    NoScrollGridView ngvMoreIndustry;

    /**
     * Latest list from the server, kept here so the background save task can read it.
     */
    private List<NewCategoryBean> newCategories = new ArrayList<>();
    private CategoryManager categoryManager;
    /**
     * displayedCategories is the very list the grid adapter wraps. allCategories is the full
     * first-level list, read from the local store at start and re-read after each server save.
     */
    public List<CategoryBean> displayedCategories = new ArrayList<>();
    public List<CategoryBean> allCategories = new ArrayList<>();

    /**
     * Starts from the caller's "categroyFirstId" and "categroyFirstName" extras (null when the
     * extra is absent) and is overwritten by each item click.
     */
    private String firstIndustryId = "";
    private String firstIndustryName = "";
    /**
     * Mid and small levels come from the session when it holds the preselected industry. Otherwise
     * they stay empty until an item is clicked.
     */
    private String midIndustryId = "";
    private String midIndustryName = "";
    private String smallIndustryId = "";
    private String smallIndustryName = "";

    /**
     * Replaced by a new adapter on every refreshAdapter call and null until the first one, hence
     * the null check in the text watcher.
     */
    private CommonAdapter industryAdapter;

    /**
     * ButterKnife框架 统一控件点击事件
     */
    @OnClick({R.id.title_right_tv, R.id.imageView_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_tv:
                CommonUtils.hideSoftInput(this, searchText);
                //如果是以选择行业模式进来的话，则直接返回所选行业；如果不是 则执行更新行业
                if (getIntent().getStringExtra("industry_selection") != null && getIntent().getStringExtra("industry_selection").equals("industry_selection")) {
                    Intent intent = new Intent();
                    intent.putExtra("categroyFirstId", firstIndustryId);
                    intent.putExtra("categroyFirstName", firstIndustryName);
                    setResult(1004, intent);
                    finish();
                } else {
                    // The session and local record stay unchanged until the server confirms the
                    // update.
                    updateIndustry(); //点击确定之后 进行行业更新
                }
                break;
            case R.id.imageView_back:
                CommonUtils.hideSoftInput(this, searchText);
                finish();
                break;
        }
    }

    /**
     * One worker thread, so server lists are saved one at a time in the order they arrive. It is
     * shut down in onDestroy.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectindustry_layout);
        ButterKnife.bind(this);

        // Must run before filterCategories, because it sets categoryManager and fills
        // allCategories, which decides whether the grid is filled locally or from the server.
        initData();

        filterCategories("");
        bindListeners();
    }


    //添加事件监听
    private void bindListeners() {

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing and notifying empties the grid at once. The filterCategories call below
                // then refills it with every category, since the query is empty.
                if (StringUtils.isEmpty(s.toString())) {
                    displayedCategories.clear();
                }
                if (industryAdapter != null) {
                    industryAdapter.notifyDataSetChanged();
                }
                // Each keystroke rebuilds displayedCategories and creates a new adapter. While
                // allCategories is empty, each keystroke starts a new server request instead.
                filterCategories(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        /**
         * gridView item监听
         * 点击一级行业后，记录行业ID和行业name，并查询其所属的二级、三级行业
         */
        ngvMoreIndustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes displayedCategories, the adapter's own list, so it maps to the
                // filtered item the user actually sees.
                CategoryBean bean = displayedCategories.get(pos);
                industryAdapter.notifyDataSetChanged(); //选中item 之后 更新页面
                // The highlight in convert compares names, not ids, so the next redraw marks this
                // item and any other item with the same name.
                firstIndustryId = bean.getIndustryId();
                firstIndustryName = bean.getIndustryName();

                //查询选中行业的子行业
                loadSubIndustries();

            }
        });

    }


    /**
     * 筛选行业 进行过滤 显示
     */
    private void filterCategories(String s) {
        // A null or empty local list sends the work to loadCategoriesFromServer, whatever the
        // query is.
        if (allCategories != null && allCategories.size() > 0) {
            //输入内容为空，则展示全部
            if (StringUtils.isNotEmpty(s)) {
                List<CategoryBean> selected = new ArrayList<>();
                for (int i = 0; i < allCategories.size(); i++) {
                    // String.contains matches substrings and is case-sensitive. For example, the
                    // query "ab" keeps "cab" and "abc" but not "AB".
                    if (allCategories.get(i).getIndustryName().contains(s)) {
                        // Only id and name are copied into fresh beans, so filtered items carry no
                        // other fields of the stored categories.
                        CategoryBean bean = new CategoryBean();
                        bean.setIndustryId(allCategories.get(i).getIndustryId());
                        bean.setIndustryName(allCategories.get(i).getIndustryName());
                        selected.add(bean);
                    }
                }
                displayedCategories.clear();
                displayedCategories.addAll(selected);
            } else {
                displayedCategories.clear();
                // An empty query shows the same bean objects that allCategories holds.
                displayedCategories.addAll(allCategories);
            }
            refreshAdapter();
        } else {
            loadCategoriesFromServer();
        }


    }

    /**
     * 加载子行业的方法
     */
    private void loadSubIndustries() {
        // Only the first second-level child and its first third-level child are kept. A level the
        // industry lacks is sent empty.
        midIndustryId = midIndustryName = smallIndustryId = smallIndustryName = "";
        // Second-level children of the clicked first-level id. Only index 0 is kept, so which
        // child wins depends on the order the query returns.
        List<CategoryBean> list = categoryManager.queryCategoryByLevelAndParentId(firstIndustryId, "2");
        if (list != null && list.size() > 0) {
            midIndustryId = list.get(0).getIndustryId();
            midIndustryName = list.get(0).getIndustryName();
        }

        // Must follow the level-2 lookup, because its parent id is the mid id just chosen there.
        List<CategoryBean> list1 = categoryManager.queryCategoryByLevelAndParentId(midIndustryId, "3");
        if (list1 != null && list1.size() > 0) {
            smallIndustryId = list1.get(0).getIndustryId();
            smallIndustryName = list1.get(0).getIndustryName();
        }

        AppLogger.info("msg", ">>>>>>>>>>=====" + firstIndustryName + ">>>>>==" + midIndustryName);
    }

    private void initData() {
        backName.setText("选择行业");
        titleRightTv.setText("确认");
        tilte_ll.setVisibility(View.GONE);

        // These are the caller's preselected industry. The grid highlights the item whose name
        // matches firstIndustryName.
        firstIndustryName = getIntent().getStringExtra("categroyFirstName");
        firstIndustryId = getIntent().getStringExtra("categroyFirstId");
        // isNotEmpty runs first so a missing extra never calls equals. If the user then confirms
        // without clicking an item, updateIndustry sends the copied sub-levels together with the
        // caller's first level.
        if (StringUtils.isNotEmpty(firstIndustryId) && firstIndustryId.equals(UserSession.getInstance().bigIndustryId)) {
            midIndustryId = UserSession.getInstance().midIndustryId;
            midIndustryName = UserSession.getInstance().midIndustryName;
            smallIndustryId = UserSession.getInstance().smallIndustryId;
            smallIndustryName = UserSession.getInstance().smallIndustryName;
        }

        // Must be set before filterCategories, loadSubIndustries or the background save task use
        // it.
        categoryManager = CategoryManager.getManager();
        //从本地读取一级行业
        allCategories = categoryManager.queryCategoryByLevel("1");
    }

    //刷新 行业列表
    private void refreshAdapter() {
        // The adapter wraps displayedCategories itself, so a later clear and addAll followed by
        // notifyDataSetChanged would update the grid. Here a whole new adapter is set instead.
        industryAdapter = new CommonAdapter<CategoryBean>(this, R.layout.item_type_profession, displayedCategories) {
            @Override
            protected void convert(ViewHolder2 viewHolder, int pos, CategoryBean bean) {
                // The item whose name equals firstIndustryName gets orange text and an orange
                // rounded background. Every other item gets the default style.
                if (bean.getIndustryName().equals(firstIndustryName)) {
                    viewHolder.setTextWithStyle(R.id.tv_item_filter, bean.getIndustryName(), ContextCompat.getColor(SelectIndustryActivity.this, R.color.orange), R.drawable.corners_btn_orange);

                } else {
                    viewHolder.setTextWithStyle(R.id.tv_item_filter, bean.getIndustryName(), ContextCompat.getColor(SelectIndustryActivity.this, R.color.mymultilist_defaulttext_color), R.drawable.corners_bg);

                }
            }
        };
        ngvMoreIndustry.setAdapter(industryAdapter);

    }

    //更新行业
    private void updateIndustry() {
        HashMap<String, String> param = new HashMap<>();
        String url = ApiUrls.UPDATE_INDUSTRY_URL;
        // The form carries the method name, id and name for each of the three levels, and the
        // session's user id.
        param.put("Method", "UpdateIndustry");
        param.put("o2oBigIndustryId", firstIndustryId);
        param.put("o2oBigIndustrName", firstIndustryName);
        param.put("o2oMidIndustryId", midIndustryId);
        param.put("o2oMidIndustryName", midIndustryName);
        param.put("o2oSmallIndustryId", smallIndustryId);
        param.put("o2oSmallIndustryName", smallIndustryName);
        param.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        ApiClient.getInstance().postWithContext(url, param, this, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // Success needs a non-null response, IsSuccess true and ReturnCode "1". Anything
                // else shows the failure toast and keeps the screen open with nothing saved.
                if (response != null && response.IsSuccess && response.ReturnCode.equals("1")) {
                    //更新行业成功以后保存行业信息
                    saveIndustryLocally();

                    Intent intent = new Intent();
                    intent.putExtra("categroyFirstId", firstIndustryId);
                    intent.putExtra("categroyFirstName", firstIndustryName);
                    // Code 104 tells the caller the server update went through, as against 1004
                    // from selection mode.
                    setResult(104, intent);
                    finish();
                } else {
                    Toast.makeText(SelectIndustryActivity.this, "失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                // On a network error nothing is saved and the screen stays open.
                Toast.makeText(SelectIndustryActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //将行业信息保存到本地，如果是从别的界面进来的话，不需要保存行业信息
    private void saveIndustryLocally() {
        // The session is written first. On the next visit, initData compares bigIndustryId against
        // the caller's id to decide whether to reuse the mid and small levels.
        UserSession.getInstance().bigIndustryId = firstIndustryId;
        UserSession.getInstance().bigIndustryName = firstIndustryName;

        UserSession.getInstance().midIndustryId = midIndustryId;
        UserSession.getInstance().midIndustryName = midIndustryName;

        UserSession.getInstance().smallIndustryId = smallIndustryId;
        UserSession.getInstance().smallIndustryName = smallIndustryName;

        //保存我的行业
        UserDetail localCurrentUser = UserDetailDBManager.getManager().getCurrentUser();
        // The local user record is updated only when a current user exists. Its six industry
        // fields are overwritten and the whole record is written back through insert.
        if (localCurrentUser != null) {
            localCurrentUser.BigIndustryId = firstIndustryId; //行业ID
            localCurrentUser.BigIndustryName = firstIndustryName; //行业名

            localCurrentUser.MidIndustryId = midIndustryId;
            localCurrentUser.MidIndustryName = midIndustryName;

            localCurrentUser.SmallIndustryId = smallIndustryId;
            localCurrentUser.SmallIndustryName = smallIndustryName;
            UserDetailDBManager.getManager().insert(localCurrentUser);
        }
    }

    //从服务器加载行业数据
    private void loadCategoriesFromServer() {
        // Only a response with a non-empty data list changes anything. Empty replies leave the
        // grid as it was without a message; errors show a toast.
        ApiClient.getInstance().getRequest(ApiUrls.INDUSTRY_LIST_URL, new TypedCallback<CommonListBean<CommonTypeBean<NewCategoryBean>>>() {
            @Override
            public void onSuccess(CommonListBean<CommonTypeBean<NewCategoryBean>> response) {
                // Every check must pass before anything changes. The isShutdown test keeps submit
                // from throwing RejectedExecutionException once onDestroy has shut the executor
                // down.
                if (response != null && response.isIsSuccess() && response.getTypes() != null && response.getTypes().getDataList() != null
                        && response.getTypes().getDataList().size() > 0 && !executor.isShutdown()) {
                    newCategories = response.getTypes().getDataList();
                    //保存行业数据（新开线程防止阻塞）
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            //保存数据
                            CategoryManager.getManager().saveCategoryList(newCategories);
                            // Re-reading from the store makes allCategories hold the stored
                            // first-level beans rather than the raw server list. It is assigned on
                            // the worker thread.
                            allCategories = categoryManager.queryCategoryByLevel("1");
                            //列表与适配器须在主线程更新
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shared list and the adapter are touched only here, on
                                    // the UI thread.
                                    displayedCategories.clear();
                                    displayedCategories.addAll(allCategories);
                                    refreshAdapter();
                                }
                            });


                        }
                    });
                }
            }

            @Override
            public void onError() {
                Toast.makeText(SelectIndustryActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks, but a save already running still completes.
        executor.shutdown();
    }

}
