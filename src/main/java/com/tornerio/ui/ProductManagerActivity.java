/*
 * Runs a three-page product management screen: products on sale, products off the shelf, and
 * product categories. Each page is a fragment in a ViewPager, and a shared bottom toolbar changes
 * the meaning of its buttons with the current page and mode. The page listener records currentTab
 * and clears batchMode and categoryBatchMode, and clicks, back presses and sort choices branch on
 * those fields to decide which fragment to call. Moving selected products to another category goes
 * through a category picker dialog and a GET request, after which the whole pager is rebuilt.
 * Creating a category goes through an edit dialog, name checks against the loaded categories and a
 * multipart upload, and both requests report their result with a toast, where ReturnCode "1" means
 * success.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.adapter.MyFragmentPagerAdapter;
import com.tornerio.bean.response.CommonPublicResponse;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.bean.response.WShopProductCategoryResponse;
import com.tornerio.dialog.CategoryEditDialog;
import com.tornerio.dialog.CategoryPickerDialog;
import com.tornerio.ui.fragment.ProductCategoryFragment;
import com.tornerio.ui.fragment.ProductSellingFragment;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the title bar, the tabs and the toolbar. It also listens for the category
 * edit dialog's cancel and confirm, so onCancel and onConfirm below belong to that dialog and not
 * to the picker dialog, whose listener is an anonymous class.
 */
public class ProductManagerActivity extends CommonBaseActivity implements View.OnClickListener, CategoryEditDialog.CategoryEditListener {
    /**
     * True while the on-sale or off-shelf page is in batch selection mode. The batch button sets
     * it; back, a page change and a finished reclassification clear it. It is public, so other
     * classes can read it.
     */
    public boolean batchMode;//批量管理
    /**
     * Category page counterpart of batchMode: true while the category list is in edit mode and the
     * toolbar shows the finish button.
     */
    public boolean categoryBatchMode;
    public boolean hasPendingChange;

    /**
     * Self reference used as the Context for toasts inside anonymous callbacks; onCreate assigns
     * it before any view or request can use it.
     */
    private ProductManagerActivity activity;
    private TextView sellingTab;
    private TextView underShelfTab;
    private TextView categoryTab;

    private RelativeLayout sortLayout;//排序按钮
    private RelativeLayout selectAllLayout;//全选按钮
    private ImageView selectAllIcon;
    private LinearLayout batchManageLayout;//批量管理/编辑分类
    private TextView batchManageText;
    private LinearLayout addNewProductLayout;//添加新产品/下架/创建新分类
    private TextView addNewProductText;
    private ImageView batchManageIcon;
    private ImageView addNewProductIcon;

    //中间分页管理
    private ViewPager viewPager;
    /**
     * Pager pages in a fixed order, which is also the meaning of currentTab: 0 on sale, 1 off
     * shelf, 2 categories.
     */
    private ArrayList<Fragment> fragments;
    private ProductSellingFragment sellingFragment;
    private ProductSellingFragment underShelfFragment;
    private ProductCategoryFragment categoryFragment;

    /**
     * Index of the visible page, updated by onPageSelected and forced back to 0 after a
     * reclassification; every switch on it handles only 0, 1 and 2.
     */
    private int currentTab;
    private CategoryPickerDialog categoryPickerDialog;
    /**
     * Category id last reported by the picker's onItemSelected; the picker's onConfirm refuses to
     * send a request while it is empty.
     */
    private String selectedCategoryId;

    private PopupWindow sortPopupWindow;
    private ListView sortMenuListView;

    /**
     * Create-category dialog now on screen, or null once it is cancelled or confirmed; the toolbar
     * and the picker's add action each build a fresh one.
     */
    private CategoryEditDialog createCategoryDialog;
    /**
     * Decides where onActivityResult sends results: to the category fragment when true, to the
     * local request code check when false. This class only ever sets it to false, right before it
     * opens the create dialog.
     */
    public boolean isEditingCategory = false;

    /**
     * Name accepted by onConfirm. createCategory reads it from this field when building the
     * request, so it must be set before that call.
     */
    private String categoryName;
    private String categoryImageUrl;
    private File imageFile = null;


    /**
     * 修改产品分类
     */
    private void changeGoodsCategory(String url) {

        // Sends the reclassification as a GET whose query string already carries the category, the
        // product ids and the uid; TypedCallback gets the response class, and onSuccess casts the
        // result to it.
        ApiClient.getInstance().getRequest(url, new TypedCallback(CommonPublicResponse.class) {
            // Runs for any response, even null. The picker is closed and dropped before the result
            // is checked, so it goes away whether the server accepted the change or not.
            public void handleResponse(CommonPublicResponse response) {
                //修改完分类之后，各个界面都要刷新
                categoryPickerDialog.dismiss();
                categoryPickerDialog = null;
                // Rebuilding the pager replaces all three fragment fields with new instances, so
                // the calls below act on the new fragments and every list loads again.
                initViewPager();
                switch (currentTab) {
                    case 0:
                        sellingFragment.unselectAll();
                        break;
                    case 1:
                        underShelfFragment.unselectAll();
                        break;
                }
                // The page listener is attached after setCurrentItem(0) in initViewPager, so a
                // rebuild never reaches onPageSelected; the tab index, highlight, batch flag and
                // toolbar are reset here by hand instead.
                currentTab = 0;
                highlightSellingTab();
                batchMode = false;
                showNormalToolbar();

                // Only ReturnCode "1" counts as success; a null response or any other code shows
                // the failure toast. Only success reloads the category page.
                if (null != response && "1".equals(response.ReturnCode)) {
                    categoryFragment.loadCategories();
                    Toast.makeText(activity, "分类成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "分类失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                // A failed request only shows the timeout message, and the picker stays open
                // because nothing on this path dismisses it.
                Toast.makeText(activity, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonPublicResponse) o);
            }
        });
    }

    /**
     * 高亮出售中标签
     */
    private void highlightSellingTab() {
        // Exactly one tab label is red at a time; the three highlight methods differ only in which
        // label turns red.
        sellingTab.setTextColor(Color.RED);
        underShelfTab.setTextColor(Color.BLACK);
        categoryTab.setTextColor(Color.BLACK);
    }

    /**
     * 高亮下架中标签
     */
    private void highlightUnderShelfTab() {
        sellingTab.setTextColor(Color.BLACK);
        underShelfTab.setTextColor(Color.RED);
        categoryTab.setTextColor(Color.BLACK);
    }

    /**
     * 高亮品类管理标签
     */
    private void highlightCategoryTab() {
        sellingTab.setTextColor(Color.BLACK);
        underShelfTab.setTextColor(Color.BLACK);
        categoryTab.setTextColor(Color.RED);
    }

    /**
     * 显示批量管理工具条
     */
    private void showBatchBar(String text) {
        // Batch toolbar: the select-all and action buttons appear, and the action button takes the
        // given label, off shelf on page 0 or on shelf on page 1. The batch button turns into the
        // classify action, and both icons are hidden so only text shows.
        selectAllLayout.setVisibility(View.VISIBLE);
        addNewProductLayout.setVisibility(View.VISIBLE);
        addNewProductText.setText(text);
        batchManageText.setText("分类至");
        addNewProductIcon.setVisibility(View.GONE);
        batchManageIcon.setVisibility(View.GONE);
    }

    /**
     * 恢复普通状态
     */
    private void showNormalToolbar() {
        // Normal toolbar for the product pages. It hides select-all and the action button,
        // restores both labels and icons, and resets the select-all icon to unchecked so the next
        // batch session starts unchecked.
        selectAllLayout.setVisibility(View.GONE);
        addNewProductLayout.setVisibility(View.GONE);

        addNewProductText.setText("添加新产品");//添加新产品
        batchManageText.setText("批量管理");//批量管理
        selectAllIcon.setImageResource(R.drawable.product_batch_unselect_icon);

        addNewProductIcon.setVisibility(View.VISIBLE);
        batchManageIcon.setVisibility(View.VISIBLE);
        addNewProductIcon.setImageResource(R.drawable.product_manage_add_new_product_icon_normal);
        batchManageIcon.setImageResource(R.drawable.product_manage_batch_manage_icon);
    }

    /**
     * 完成状态
     */
    private void showFinishToolbar() {
        // Category edit mode: only the batch button stays, relabelled as finish with its own icon.
        // The action button's label and icon are left as they were, hidden along with its layout.
        selectAllLayout.setVisibility(View.GONE);
        addNewProductLayout.setVisibility(View.GONE);

        batchManageText.setText("完成");//完成，编辑
        batchManageIcon.setVisibility(View.VISIBLE);
        batchManageIcon.setImageResource(R.drawable.product_manage_finish_category_icon);
    }

    private void showCategoryToolbar() {
        // Category page toolbar: the action button becomes create-category and the batch button
        // becomes edit-category, each with its category icon.
        selectAllLayout.setVisibility(View.GONE);
        addNewProductLayout.setVisibility(View.VISIBLE);

        selectAllIcon.setImageResource(R.drawable.product_batch_unselect_icon);
        addNewProductText.setText(R.string.create_new_category);
        batchManageText.setText(R.string.edit_category);

        addNewProductIcon.setVisibility(View.VISIBLE);
        batchManageIcon.setVisibility(View.VISIBLE);
        addNewProductIcon.setImageResource(R.drawable.product_manage_add_new_category_icon);
        batchManageIcon.setImageResource(R.drawable.product_manage_add_edit_category_icon);
    }

    /**
     * 根据点击菜单项获取对应的排序效果：1 发布时间，2 销量，3 库存，-1 未匹配
     */
    private int getSortType(String sort) {
        // Maps a tapped menu label back to a sort code by comparing it with the same string
        // resources used to build the menu, so the menu and this mapping must stay in step. For
        // example, tapping the stock entry gives 3, while a null or unknown label gives -1.
        int result = -1;
        if (sort != null && sort.equals(getResources().getString(R.string.sort_sale_volume))) {
            result = 2;
        } else if (sort != null && sort.equals(getResources().getString(R.string.sort_stock))) {
            result = 3;
        } else if (sort != null && sort.equals(getResources().getString(R.string.sort_publish_time))) {
            result = 1;
        }
        return result;
    }

    private void showSortMenu() {
        // Builds a new menu view and a new popup on every tap of the sort button, replacing the
        // field instead of reusing an earlier popup.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_menu, null);
        // popupWindow 半透明背景，点击后popuwindow消失
        contentView.findViewById(R.id.popuwindowTouch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Touching the translucent area dismisses the popup; returning false lets the
                // touch go on to other handlers.
                sortPopupWindow.dismiss();
                return false;
            }
        });

        // Icons and labels are parallel arrays read together by index in the loop below, so an
        // entry added to one needs a matching entry at the same position in the other.
        int[] iconId = new int[]{R.drawable.product_manage_sort_sales_icon, R.drawable.product_manage_sort_stock_icon, R.drawable.product_manage_sort_time_icon};
        String[] menuName = new String[]{getResources().getString(R.string.sort_sale_volume), getResources().getString(R.string.sort_stock), getResources().getString(R.string.sort_publish_time)};//排序项

        sortMenuListView = (ListView) contentView.findViewById(R.id.listview_pop_menu);

        final List<HashMap<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < menuName.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("menu_name", menuName[i]);
            item.put("menu_pic", iconId[i]);
            items.add(item);
        }

        // SimpleAdapter binds each map's menu_name to the item text view and menu_pic to the item
        // image view, pairing the key array and the id array position by position.
        SimpleAdapter mAdapter = new SimpleAdapter(this, items, R.layout.popwindow_menu_listitem, new String[]{"menu_name", "menu_pic"}, new int[]{R.id.textview_mneu_item, R.id.imageview_menu_item});
        sortMenuListView.setAdapter(mAdapter);

        sortMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int index, long arg3) {
                // Closes the popup first so the refetch below happens with the menu already gone.
                if (null != sortPopupWindow && sortPopupWindow.isShowing()) {
                    sortPopupWindow.dismiss();
                }

                // The label is read back from the tapped row's map and turned into a sort code,
                // which goes to the current page's fragment before that fragment refetches. On the
                // category page the choice is ignored, and the sort button is invisible there
                // anyway.
                final HashMap<String, Object> item = items.get(index);
                int sort = getSortType((String) item.get("menu_name"));

                //根据点击查询条件排序，重新查询数据
                switch (currentTab) {
                    case 0:
                        sellingFragment.setSortType(sort);
                        sellingFragment.refreshData();
                        break;
                    case 1:
                        underShelfFragment.setSortType(sort);
                        underShelfFragment.refreshData();
                        break;
                }
            }
        });

        // The popup fills the whole screen so its semi-transparent background dims everything
        // below it; being focusable and outside-touchable lets a touch away from the list close
        // it.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 需要指定宽度和高度
        sortPopupWindow = new PopupWindow(contentView, width, height);
        // ARGB colour: black with alpha 0x55, so the screen underneath stays visible but dimmed.
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setFocusable(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The drop-down is shifted left of the sort button by half the screen width minus 60
        // pixels; on a 1080-pixel-wide screen that is -(540 - 60) = -480.
        int measuredWidth = metrics.widthPixels;

        // 呈现
        sortPopupWindow.showAsDropDown(sortLayout,-(measuredWidth / 2 - 60), 0);
        sortPopupWindow.update();
    }

    private void createCategory(String imagePath) {
        // Sends the uid and the name saved by onConfirm as text fields, and the chosen image path
        // under catimg as a file part, in a single multipart upload.
        Map<String, String> textParams = new HashMap<>();
        textParams.put("uid", UserSession.getInstance().uid);
        textParams.put("catName", categoryName);

        HashMap<String, String> fileParams = new HashMap<>();
        fileParams.put("catimg", imagePath);

        ApiClient.getInstance().postFiles(ApiUrls.CREATE_CATEGORY, textParams, fileParams, new TypedCallback(CommonResponse.class) {
            public void handleResponse(CommonResponse response) {
                if (null != response && "1".equals(response.ReturnCode)) {
                    Toast.makeText(activity, "创建分类成功", Toast.LENGTH_SHORT).show();
                    // The picker field is non-null from the first time a picker is built until a
                    // reclassification succeeds. Reloading it lets a category created from its add
                    // action be picked at once.
                    if (null != categoryPickerDialog) {
                        categoryPickerDialog.reloadCategories();
                    }
                    // The category page reloads after every successful create, whichever page
                    // started it.
                    categoryFragment.loadCategories();
                } else {
                    Toast.makeText(activity, "创建分类失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(activity, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonResponse) o);
            }
        });
    }

    public void initViewPager() {
        //中间分页管理
        viewPager = (ViewPager) findViewById(R.id.product_manage_viewpager);

        // Each call builds three new fragments and a new adapter, replacing the old fields. The
        // two product pages are the same fragment class, told apart by the first newInstance
        // argument, 0 or 1.
        fragments = new ArrayList<>();
        sellingFragment = ProductSellingFragment.newInstance(0, 1);
        underShelfFragment = ProductSellingFragment.newInstance(1, 1);
        categoryFragment = new ProductCategoryFragment();
        fragments.add(sellingFragment);
        fragments.add(underShelfFragment);
        fragments.add(categoryFragment);

        MyFragmentPagerAdapter<Fragment> mAdapter = new MyFragmentPagerAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so the two
        // hidden fragments that the page listener refreshes still exist.
        viewPager.setOffscreenPageLimit(2);
        // The listener is set last, after setCurrentItem(0), so building the pager does not fire
        // onPageSelected.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initPager() {
        initViewPager();
    }

    private void initCategoryDialog() {
        // A new picker is built each time the toolbar opens it, with its callbacks written as an
        // anonymous class that works on this activity's fields.
        categoryPickerDialog = new CategoryPickerDialog(this);
        categoryPickerDialog.setListener(new CategoryPickerDialog.CategoryPickerListener() {
            @Override
            public void onCancel() {
                categoryPickerDialog.dismiss();
            }

            @Override
            public void onItemSelected(String catId) {
                selectedCategoryId = catId;
                AppLogger.debug("xyz", "onItemClick");
            }

            @Override
            public void onConfirm() {
                // Confirm checks two things in order: a category must be chosen, then the current
                // product page must return a non-empty id string. Each failure shows a toast and
                // leaves the dialog open.
                if (StringUtils.isEmpty(selectedCategoryId)) {
                    Toast.makeText(activity, "请选择商品分类", Toast.LENGTH_SHORT).show();
                } else {
                    String goods_ids = "";
                    switch (currentTab) {
                        case 0:
                            goods_ids = sellingFragment.getSelectedGoodsIds();
                            break;
                        case 1:
                            goods_ids = underShelfFragment.getSelectedGoodsIds();
                            break;
                    }

                    if (StringUtils.isEmpty(goods_ids)) {
                        Toast.makeText(activity, "请选择要重新分类的商品", Toast.LENGTH_SHORT).show();
                    } else {
                        AppLogger.debug("xyz", "changeProductSeries");
                        // The category id, the product id string and the uid are appended to the
                        // base URL as query parameters, exactly as they are.
                        changeGoodsCategory(ApiUrls.CHANGE_GOODS_CATEGORY + "&cat_id=" + selectedCategoryId + "&goods_ids=" + goods_ids + "&uid=" + UserSession.getInstance().uid);
                    }
                }
            }

            @Override
            public void onAddCategory() {
                // Opening the create dialog from the picker clears isEditingCategory, so later
                // activity results go to the request code check. The activity, not the picker,
                // receives this dialog's cancel and confirm.
                isEditingCategory = false;
                createCategoryDialog = new CategoryEditDialog(ProductManagerActivity.this);
                createCategoryDialog.setListener(ProductManagerActivity.this);
                createCategoryDialog.setTitle(R.string.create_new_category);
                createCategoryDialog.setButtonTexts(getResources().getString(R.string.cannal), getResources().getString(R.string.confirm));
                createCategoryDialog.show();
            }
        });
    }

    private void initViews() {
        // Binds the title bar, the three tab labels and the toolbar parts. Every clickable one
        // uses this activity as its listener, so onClick branches on the view id.
        findViewById(R.id.title_left_iv).setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.title_mid_tv);
        titleTV.setText("商品管理");

        ImageView searchIV = (ImageView) findViewById(R.id.image_right_search);
        searchIV.setImageResource(R.drawable.product_manage_search_icon_white);
        searchIV.setVisibility(View.VISIBLE);
        searchIV.setOnClickListener(this);

        sellingTab = (TextView) findViewById(R.id.product_manage_selling_tv);
        sellingTab.setOnClickListener(this);
        underShelfTab = (TextView) findViewById(R.id.product_manage_under_shelf_tv);
        underShelfTab.setOnClickListener(this);
        categoryTab = (TextView) findViewById(R.id.product_manage_category_tv);
        categoryTab.setOnClickListener(this);

        sortLayout = (RelativeLayout) findViewById(R.id.product_manage_sort_layout);
        sortLayout.setOnClickListener(this);
        addNewProductText = (TextView) findViewById(R.id.product_manage_add_new_product_tv);
        batchManageText = (TextView) findViewById(R.id.product_manage_batch_manage_tv);
        addNewProductIcon = (ImageView) findViewById(R.id.product_manage_add_new_product_iv);
        batchManageIcon = (ImageView) findViewById(R.id.product_manage_batch_manage_iv);


        selectAllIcon = (ImageView) findViewById(R.id.product_manage_select_all_iv);
        selectAllLayout = (RelativeLayout) findViewById(R.id.product_manage_select_all_layout);
        selectAllLayout.setOnClickListener(this);

        addNewProductLayout = (LinearLayout) findViewById(R.id.product_manage_add_new_product_layout);
        batchManageLayout = (LinearLayout) findViewById(R.id.product_manage_batch_manage_layout);
        addNewProductLayout.setOnClickListener(this);
        batchManageLayout.setOnClickListener(this);
    }

    @Override
    public void onCancel() {
        // Cancel closes and drops the create dialog and clears the saved name and image, so
        // nothing carries over to the next create.
        createCategoryDialog.dismiss();
        createCategoryDialog = null;
        categoryName = "";
        categoryImageUrl = "";
    }

    @Override
    public void onConfirm(String name, String imageUrl) {
        // Rejects, in order, an empty name, a name StringUtils treats as numeric, and a name equal
        // to one already loaded on the category page. Any rejection shows a toast and keeps the
        // dialog open.
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(activity, "请输入分类名称", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isNumeric(name)) {
            Toast.makeText(activity, "分类名称不能为纯数字", Toast.LENGTH_SHORT).show();
        } else {
            // The duplicate check runs only once the category page has a list. The comparison is
            // exact, so with an existing "Tea", "Tea" is refused but "tea" passes.
            if (null != categoryFragment && null != categoryFragment.getCategories()) {
                boolean hasSameName = false;
                for (WShopProductCategoryResponse.TypesBean category : categoryFragment.getCategories()) {
                    if (name.equals(category.getCat_name())) {
                        hasSameName = true;
                        Toast.makeText(activity, "分类名称不能重复", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                if (hasSameName) {
                    return;
                }
            }

            // The name and image are stored before createCategory because it reads categoryName
            // from the field. The dialog closes right away, before the upload answers.
            categoryImageUrl = imageUrl;
            categoryName = name;
            createCategory(categoryImageUrl);
            createCategoryDialog.dismiss();
            createCategoryDialog = null;
        }
    }

    /**
     * Public, so code outside this class can set the select-all icon to checked or unchecked
     * without touching the fragments.
     */
    public void updateSelectAllIcon(boolean isSelectAll) {
        if (isSelectAll) {
            selectAllIcon.setImageResource(R.drawable.product_batch_select_icon);
        } else {
            selectAllIcon.setImageResource(R.drawable.product_batch_unselect_icon);
        }
    }

    public void resetSelectAllIcon() {
        selectAllIcon.setImageResource(R.drawable.product_batch_unselect_icon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When isEditingCategory is true, every result goes to the category fragment unchanged.
        // Otherwise only request code 65 with result code 128 reloads the category list, and any
        // other result is ignored.
        if (isEditingCategory) {
            categoryFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (requestCode) {
                case 65:
                    if (resultCode == 128) {
                        categoryFragment.loadCategories();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the current page's mode, batch selection on the product pages or edit
        // mode on the category page, and restores that page's toolbar. Only a back press in the
        // plain mode closes the activity.
        switch (currentTab) {
            case 0:
                if (batchMode) {
                    //	选择状态恢复正常状态，要重置数据
                    batchMode = false;
                    sellingFragment.refreshBatchMode();
                    showNormalToolbar();
                } else {
                    finish();
                }
                break;
            case 1:
                if (batchMode) {
                    //	选择状态恢复正常状态
                    batchMode = false;
                    underShelfFragment.refreshBatchMode();
                    showNormalToolbar();
                } else {
                    finish();
                }
                break;
            case 2:
                if (categoryBatchMode) {
                    categoryBatchMode = false;
                    categoryFragment.refreshAdapter();
                    showCategoryToolbar();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every click branches on the view id, and the toolbar cases then branch on currentTab,
        // because the same buttons mean different things on each page.
        switch (view.getId()) {
            case R.id.title_left_iv:
                onBackPressed();
                break;
            case R.id.product_manage_selling_tv:
                // Tab clicks set the highlight and move the pager; onPageSelected then highlights
                // again and resets the toolbar and both modes.
                highlightSellingTab();
                viewPager.setCurrentItem(0);
                break;
            case R.id.product_manage_under_shelf_tv:
                highlightUnderShelfTab();
                viewPager.setCurrentItem(1);
                break;
            case R.id.product_manage_category_tv:
                highlightCategoryTab();
                viewPager.setCurrentItem(2);
                break;
            case R.id.product_manage_sort_layout:
                showSortMenu();
                break;
            case R.id.product_manage_select_all_layout:
                //全选
                switch (currentTab) {
                    // Select-all toggles. If the current product fragment reports everything
                    // selected, it clears the selection and shows the unchecked icon; otherwise it
                    // selects all and shows the checked icon. The button is visible only in batch
                    // mode.
                    case 0:
                        if (sellingFragment.isAllSelected()) {
                            selectAllIcon.setImageResource(R.drawable.product_batch_unselect_icon);
                            //取消全选列表状态
                            sellingFragment.unselectAll();
                        } else {
                            selectAllIcon.setImageResource(R.drawable.product_batch_select_icon);
                            //全选列表状态
                            sellingFragment.selectAll();
                        }
                        break;
                    case 1:
                        if (underShelfFragment.isAllSelected()) {
                            selectAllIcon.setImageResource(R.drawable.product_batch_unselect_icon);
                            //取消全选列表状态
                            underShelfFragment.unselectAll();
                        } else {
                            selectAllIcon.setImageResource(R.drawable.product_batch_select_icon);
                            //全选列表状态
                            underShelfFragment.selectAll();
                        }
                        break;
                }
                break;
            case R.id.product_manage_add_new_product_layout:
                //添加新产品/下架
                switch (currentTab) {
                    // On the product pages the action button acts only in batch mode, where
                    // showBatchBar has labelled it off shelf on page 0 or on shelf on page 1; the
                    // page index is passed on to changeShelfState.
                    case 0:
                    case 1:
                        if (batchMode) {
                            switch (currentTab) {
                                case 0:
                                    sellingFragment.changeShelfState(currentTab);
                                    break;
                                case 1:
                                    underShelfFragment.changeShelfState(currentTab);
                                    break;
                            }
                        }
                        break;
                    case 2:
                        //创建新分类
                        isEditingCategory = false;
                        // On the category page the action button opens a fresh create dialog, set
                        // up the same way as the picker's add action.
                        createCategoryDialog = new CategoryEditDialog(this);
                        createCategoryDialog.setListener(this);
                        createCategoryDialog.setTitle(R.string.create_new_category);
                        createCategoryDialog.setButtonTexts(getResources().getString(R.string.cannal), getResources().getString(R.string.confirm));
                        createCategoryDialog.show();
                        break;
                }
                break;
            case R.id.product_manage_batch_manage_layout:
                //管理分类/批量管理
                switch (currentTab) {
                    case 0:
                        // The first tap enters batch mode and relabels the toolbar. Once in batch
                        // mode, the same button, now the classify action, opens the category
                        // picker only if at least one product is selected.
                        if (batchMode) {
                            if (sellingFragment.isNoneSelected()) {
                                //没有选择，提示
                                Toast.makeText(activity, "请选择要重新分类的商品", Toast.LENGTH_SHORT).show();
                            } else {
                                //弹出选择分类框
                                initCategoryDialog();
                                categoryPickerDialog.show();
                            }
                        } else {
                            batchMode = true;
                            sellingFragment.refreshBatchMode();
                            showBatchBar("下架");
                        }
                        break;
                    case 1:
                        if (batchMode) {
                            if (underShelfFragment.isNoneSelected()) {
                                //没有选择，提示
                                Toast.makeText(activity, "请选择要重新分类的商品", Toast.LENGTH_SHORT).show();
                            } else {
                                //弹出选择分类框
                                initCategoryDialog();
                                categoryPickerDialog.show();
                            }
                        } else {
                            batchMode = true;
                            underShelfFragment.refreshBatchMode();
                            showBatchBar("上架");
                        }

                        break;
                    case 2:
                        //编辑分类
                        if (categoryBatchMode) {
                            // Toggles category edit mode, refreshing the category list in both
                            // directions and swapping between the finish toolbar and the normal
                            // category toolbar.
                            categoryBatchMode = false;
                            categoryFragment.refreshAdapter();
                            showCategoryToolbar();
                        } else {
                            categoryBatchMode = true;
                            categoryFragment.refreshAdapter();
                            showFinishToolbar();
                        }
                        break;
                }
                break;
            case R.id.image_right_search:
                // Search opens SearchByKeyWords with two extras, which that activity reads.
                Intent intent = new Intent();
                intent.setClass(this, SearchByKeyWords.class);
                intent.putExtra("isSkipNewSearch", true);
                intent.putExtra("iSearchKey", 7);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and the views must exist before
        // the pager and its page listener can update them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manage_layout);
        activity = this;
        initViews();
        initPager();
    }

    //页面改变监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentTab is updated first because the rest of the class branches on it. The other
            // pages are refreshed so they drop any batch or edit display, and on the category page
            // the sort button is hidden but keeps its space.
            currentTab = position;
            switch (currentTab) {
                case 0:
                    highlightSellingTab();
                    showNormalToolbar(); // 切换tab时恢复到普通状态
                    sortLayout.setVisibility(View.VISIBLE);
                    underShelfFragment.refreshBatchMode();
                    categoryFragment.refreshAdapter();
                    break;
                case 1:
                    highlightUnderShelfTab();
                    showNormalToolbar();
                    sortLayout.setVisibility(View.VISIBLE);
                    sellingFragment.refreshBatchMode();
                    categoryFragment.refreshAdapter();
                    break;
                case 2:
                    highlightCategoryTab();
                    showCategoryToolbar();
                    sortLayout.setVisibility(View.INVISIBLE);
                    sellingFragment.refreshBatchMode();
                    underShelfFragment.refreshBatchMode();
                    break;
            }

            // Both mode flags are cleared after every page change, so each newly selected page
            // starts in its normal mode.
            batchMode = false;
            categoryBatchMode = false;
        }
    }
}
