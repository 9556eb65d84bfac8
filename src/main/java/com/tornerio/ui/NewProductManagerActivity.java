/*
 * Shows a paged product list from the product API, fifteen rows per page, and sends batch actions
 * for the rows the user checks. loadProductList fetches the page in pageIndex. onLoadMore from
 * SoleRecyclerView increments pageIndex and fetches again, and a successful batch request resets
 * it to 1 and reloads. The row adapter and the delete dialog are both given handler. Its messages
 * set selectedIds or open a preview page, and its confirm message sends selectedIds as a batch
 * delete. A popup menu under the title bar opens three recommendation screens, and onPause and
 * onResume report page timing to MobclickAgent.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.NewProductAdapter;
import com.tornerio.bean.product.NewProductManagerBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.CancelGalleryDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.product.ProductATopelementManagerActivity;
import com.tornerio.ui.product.ProductBoutiqueRecommendationActivity;
import com.tornerio.ui.product.ProductWindowRecommendationActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.AppLogger;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.SelectionUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product list screen: loads products page by page, lets the user pick several for batch actions,
 * and handles single delete and preview through messages posted to the handler. As the loading
 * listener of SoleRecyclerView it gets onLoadMore when more rows are needed.
 */
public class NewProductManagerActivity extends CommonBaseActivity implements SoleRecyclerView.OnAdapterLoadingListener {
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.backName)
    MyTextView backName;
    @BindView(R.id.ll_right_img)
    LinearLayout ll_right_img;
    @BindView(R.id.titleRight_tv)
    MyTextView titleRightTv;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.custom_empty_layout)
    RelativeLayout custom_empty_layout;
    @BindView(R.id.custom_empty_tv1)
    TextView customEmptyTv1;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.production_inquiry_select_all_iv)
    ImageView productBatchAllIcon;
    @BindView(R.id.production_inquiry_select_all_layout)
    LinearLayout productInquirySelectAllLayout;
    @BindView(R.id.production_inquiry_select_all_tv)
    TextView productInquirySelectAllTv;
    @BindView(R.id.rv_newproductmanager)
    SoleRecyclerView rvNewproductmanager;
    @BindView(R.id.tv_btn0)
    TextView tvBtn0;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.tv_btn3)
    TextView tvBtn3;
    /**
     * Replaced by every showDeleteDialog call; the single-delete message checks it so a second
     * dialog is not opened while one is showing.
     */
    private CancelGalleryDialog deleteConfirmDialog;
    /**
     * Created in initViews, shown only for first-page loads and dismissed by either request
     * callback.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Built anew by each showPopupMenu call; a backdrop touch or a menu choice dismisses it.
     */
    private PopupWindow popupWindow;
    private ListView listView;
    private NewProductAdapter adapter; // 适配器
    /**
     * Taken from msg.arg1 when a single delete is requested.
     */
    private int selectedPosition; // 选中位置
    /**
     * Handler() binds to the looper of the thread that creates the activity, so the cases below
     * can touch views and start activities directly.
     */
    public Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what)
            {
                // The row's bean arrives in obj and its position in arg1. Its ID overwrites
                // selectedIds, so a confirm that follows deletes only this row and not an earlier
                // batch selection.
                case 2105666://确认删除单个商品
                    NewProductManagerBean.TypesBean.ListBean productInfo=(NewProductManagerBean.TypesBean.ListBean) msg.obj;
                    selectedIds = "" + productInfo.getProductID();
                    selectedPosition=msg.arg1;
                    if(deleteConfirmDialog==null||(deleteConfirmDialog!=null&&!deleteConfirmDialog.isShowing()))
                    {
                        showDeleteDialog();
                    }
                    break;
                // The preview URL is PRODUCT_PAGE_URL followed by the product ID and ".htm"; for
                // ID 42 it ends in "42.htm".
                case 2105667://预览产品
                    NewProductManagerBean.TypesBean.ListBean productInfo1=(NewProductManagerBean.TypesBean.ListBean) msg.obj;
                    Intent intent=new Intent(NewProductManagerActivity.this,ShowNetPagesActivity.class);
                    intent.putExtra("url", ApiUrls.PRODUCT_PAGE_URL + productInfo1.getProductID() + ".htm");
                    startActivity(intent);
                    break;
                case 3002://批量删除确认
                    // deleteConfirmDialog was created by showDeleteDialog; the dialog switches to
                    // the deleting text while the request runs.
                    deleteConfirmDialog.setLoadingText(getString(R.string.deleting));
                    // selectedIds holds the one row's product ID or the batch selection, set
                    // when the dialog was opened.
                    sendBatchRequest(selectedIds, "batchDelPro");
                    break;
                default:break;
            }
        }
    };



    /**
     * Rows from every loaded page in order. Page 1 clears it and later pages append; the adapter
     * is given it once and afterwards only notified. SelectionUtils reads the checked rows from
     * it.
     */
    private List<NewProductManagerBean.TypesBean.ListBean> productList = new ArrayList<>();
    /**
     * Sent as the ProductName filter; this class never changes it from empty.
     */
    private String productName = "";
    /**
     * IDs for the pending delete, set by a single-delete message or by tv_btn3 before the dialog
     * opens.
     */
    private String selectedIds = "";
    /**
     * 1-based page of the latest request; response callbacks compare against it to drop stale
     * replies.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newproductmanager_layout);
        // Views must be bound before initViews uses them, and initViews must create loadingDialog
        // before loadProductList shows it.
        ButterKnife.bind(this);
        initViews();
        loadProductList();
    }

    private void initViews() {
        backName.setText(getString(R.string.product_manager));
        custom_empty_layout.setVisibility(View.GONE);
        llBottomLayout.setVisibility(View.GONE);
        imgMore.setImageResource(R.drawable.menu3);
        ll_right_img.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog2(this);
    }

    /**
     * Requests page pageIndex. The callback compares the page it asked for with pageIndex when the
     * response arrives and drops a response for a page that is no longer current.
     */
    private void loadProductList() {
        // Captured for the callbacks. If onLoadMore moves pageIndex from 2 to 3 before page 2
        // replies, or a batch action resets it to 1, the late reply for page 2 is ignored.
        final int requestPage = pageIndex;
        // Later pages load without the blocking dialog.
        if (pageIndex == 1 && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // With pageIndex 2 and an empty productName the query reads
        // ProductName=&beginTime=&endTime=&PageSize=15&PageIndex=2, then the user parameters.
        String url = ApiUrls.PRODUCT_URL + "getProductlist&ProductName="
                + productName + "&beginTime=&endTime=&PageSize=15&PageIndex="
                + pageIndex + CommonUtils.getUserParams();

        ApiClient.getInstance().getRequest(url, new TypedCallback(NewProductManagerBean.class) {
            public void handleBean(NewProductManagerBean bean) {
                if (requestPage != pageIndex) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Only a successful response with at least one row is treated as data. Anything
                // else falls to the empty-page or end-of-list branches below.
                if (bean != null && bean.isIsSuccess() && bean.getTypes() != null &&
                        bean.getTypes().getList() != null && bean.getTypes().getList().size() > 0) {

                    // A page-1 reply replaces the old rows, which is how a refresh after a batch
                    // action removes deleted products; later pages append.
                    if (productList.size() > 0 && pageIndex == 1) {
                        productList.clear();
                    }

                    custom_empty_layout.setVisibility(View.GONE);
                    rvNewproductmanager.setVisibility(View.VISIBLE);
                    llBottomLayout.setVisibility(View.VISIBLE);

                    productList.addAll(bean.getTypes().getList());
                    // The adapter is created on the first non-empty page, so the setup and
                    // select-all wiring run once per activity.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        setupRecyclerView();
                    }
                    rvNewproductmanager.onLoadComplete(pageIndex);

                } else if (pageIndex == 1) {
                    // An empty first page hides the list and the bottom action bar. On later pages
                    // an empty result only ends loading, and pageIndex stays incremented unless the
                    // request failed.
                    custom_empty_layout.setVisibility(View.VISIBLE);
                    rvNewproductmanager.setVisibility(View.GONE);
                    llBottomLayout.setVisibility(View.GONE);
                } else {
                    rvNewproductmanager.onLoadComplete(pageIndex);
                    if (bean == null || !bean.isIsSuccess()) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onSuccess(Object bean) {
                handleBean((NewProductManagerBean) bean);
            }

            // A failed first page shows the empty layout. A failed later page ends loading and
            // steps pageIndex back, so the next onLoadMore asks for the same page again.
            @Override
            public void onError() {
                if (requestPage != pageIndex) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (pageIndex == 1) {
                    custom_empty_layout.setVisibility(View.VISIBLE);
                    rvNewproductmanager.setVisibility(View.GONE);
                    llBottomLayout.setVisibility(View.GONE);
                } else {
                    rvNewproductmanager.onLoadComplete(pageIndex);
                    pageIndex--;
                }
            }
        });
    }

    /**
     * This activity is registered as the load-more listener here, only after the first page has
     * rows. The adapter gets handler for row messages. The select-all icon shows the adapter's
     * all-selected state through the listener and toggles it through the adapter's click listener.
     */
    private void setupRecyclerView() {
        rvNewproductmanager.setLayoutManager(new LinearLayoutManager(this));
        rvNewproductmanager.setOnAdapterLoadingListener(this);
        adapter = new NewProductAdapter(this, handler);
        rvNewproductmanager.setAdapter(adapter);
        adapter.setData(productList);
        // 给adapter设置全选状态监听器
        adapter.setOnSelectAllChangeListener(new NewProductAdapter.OnSelectAllChangeListener() {
            @Override
            public void onSelectAllChanged(boolean selectAll) {
                SelectionUtils.setSelectAllIcon(selectAll, productBatchAllIcon);
            }
        });
        // 设置全选按钮的点击事件（使用获取方法）
        View.OnClickListener selectAllListener = adapter.getSelectAllClickListener();
        // When the adapter supplies no click listener, the icon only shows the state and does not
        // toggle it.
        if (selectAllListener != null) {
            productBatchAllIcon.setOnClickListener(selectAllListener);
        }
    }
    /**
     * The URL is PRODUCT_URL + method + user parameters + "&productIds=" + ids. Methods used here
     * are batchAddchuc, batchAddproc, batchUpdTime and batchDelPro. An error shows a timeout notice.
     */
    private void sendBatchRequest(String productIds, String method) {
        String url = ApiUrls.PRODUCT_URL + method + CommonUtils.getUserParams() + "&productIds=" + productIds;
        ApiClient.getInstance().getRequest(url, new TypedCallback(CommonResponse.class) {
            public void handleResponse(CommonResponse response) {
                // The server's Message is shown whether or not the action succeeded.
                if (response != null) {
                    Toast.makeText(NewProductManagerActivity.this, response.Message, Toast.LENGTH_SHORT).show();
                }
                // Success needs both IsSuccess and a ReturnCode of "1". The list then reloads from
                // page 1, and the select-all icon is reset to unselected.
                if (response != null && response.IsSuccess&&response.ReturnCode.equals("1")) {
                    // 刷新列表
                    pageIndex = 1;
                    loadProductList();
                    SelectionUtils.setSelectAllIcon(false, productBatchAllIcon);
                }
            }
            @Override
            public void onSuccess(Object response) {
                handleResponse((CommonResponse) response);
            }
            @Override
            public void onError() {
                Toast.makeText(NewProductManagerActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes handler to the dialog; the 3002 case later uses the dialog this method created last.
     */
    private void showDeleteDialog() {
        deleteConfirmDialog = new CancelGalleryDialog(NewProductManagerActivity.this,
                getString(R.string.sure_delete_shangqing), handler);
        deleteConfirmDialog.show();
    }

    /**
     * The menu is rebuilt on every call, so its labels come from the current string resources.
     */
    private void showPopupMenu() {
        int [] location = new int[2];
        View view = LayoutInflater.from(NewProductManagerActivity.this).inflate(R.layout.popwindow_menu, null);
        // Returning false lets the touch continue to the list under it after the popup is
        // dismissed.
        view.findViewById(R.id.popuwindowTouch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        // The order here fixes the positions 0, 1 and 2 handled in onItemClick.
        String[] menu_names = {getString(R.string.gallery_featured),
                getString(R.string.high_quality_recommendation),
                getString(R.string.top_renew)};

        listView = (ListView) view.findViewById(R.id.listview_pop_menu);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < menu_names.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("menu_name", menu_names[i]);
            list.add(map);
        }
        // Each map holds only menu_name, so the adapter gets no value for the menu_pic key.
        String[] from = {"menu_name", "menu_pic"};
        int[] to = {R.id.textview_mneu_item, R.id.imageview_menu_item};
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, R.layout.popwindow_menu_listitem, from, to);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                switch (position) {
                    case 0: //橱窗推荐
                        popupWindow.dismiss();
                        intent.setClass(NewProductManagerActivity.this, ProductWindowRecommendationActivity.class);
                        CommonUtils.startActivity(NewProductManagerActivity.this, intent);
                        break;
                    case 1: //精品推荐
                        popupWindow.dismiss();
                        intent.setClass(NewProductManagerActivity.this, ProductBoutiqueRecommendationActivity.class);
                        CommonUtils.startActivity(NewProductManagerActivity.this, intent);
                        break;
                    case 2: //置顶续费
                        popupWindow.dismiss();
                        intent.setClass(NewProductManagerActivity.this, ProductATopelementManagerActivity.class);
                        CommonUtils.startActivity(NewProductManagerActivity.this, intent);
                        break;
                }
            }
        });
        // Fills the window with a semi-transparent black backdrop. Outside touch and focus let a
        // tap outside the menu or the back key close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0X55000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_enter_out_anim);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置popupwindow高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 获取控件在窗口中的位置
            ll_right_img.getLocationInWindow(location);

            // 计算控件下方到屏幕底部的可用空间（像素）
            int belowSpace = CommonUtils.getScreenHeight(NewProductManagerActivity.this) - (location[1] + ll_right_img.getHeight());

            // 设置PopupWindow的高度为控件下方到屏幕底部的可用空间
            popupWindow.setHeight(belowSpace);
        }
        // Drops the popup below ll_right_img. On API 24 and up its height was limited to the space
        // below the anchor; for example, a 1920 px screen with the anchor at y 100 and 120 px tall
        // gives 1700 px.
        popupWindow.showAsDropDown(ll_right_img);
    }

    /**
     * The increment happens before the request. loadProductList steps it back on a failed later
     * page, so pages are not skipped.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        loadProductList();
    }

    /**
     * Left empty; the select-all state reaches the icon through the adapter listener set in
     * setupRecyclerView.
     */
    @Override
    public void onLoadingChanged(boolean selectedAll) {

    }


    /**
     * tv_btn0, tv_btn1 and tv_btn2 send their batch request as soon as they are tapped. tv_btn3
     * only opens the confirm dialog, and the handler sends the delete on confirmation.
     */
    @OnClick({R.id.imageView_back,R.id.imageview_share,R.id.tv_btn0,R.id.tv_btn1,R.id.tv_btn2,R.id.tv_btn3})
    public void OnClick(View v){
        switch (v.getId())
        {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageview_share:
                 showPopupMenu();
                break;
            case R.id.tv_btn0:  //提交橱窗推荐
                // Empty when no row is checked, which stops with a toast and sends nothing.
                String str = SelectionUtils.getSelectedIds(productList);
                AppLogger.info("msg", ">>>>>>>>..str=="+str);

                //检查是否选中了商品
                if(StringUtils.isEmpty(str))
                {
                    Toast.makeText(NewProductManagerActivity.this,getString(R.string.select_product_to_one),Toast.LENGTH_SHORT).show();
                    return;
                }
                sendBatchRequest(str, "batchAddchuc");
                break;
            case R.id.tv_btn1:  //提交精品推荐
                String str1 = SelectionUtils.getSelectedIds(productList);
                //检查是否选中了商品
                if(StringUtils.isEmpty(str1))
                {
                    Toast.makeText(NewProductManagerActivity.this,getString(R.string.select_product_to_one),Toast.LENGTH_SHORT).show();
                    return;
                }
                sendBatchRequest(str1, "batchAddproc");
                break;
            case R.id.tv_btn2:
                String str2 = SelectionUtils.getSelectedIds(productList);
                //检查是否选中了商品
                if(StringUtils.isEmpty(str2))
                {
                    Toast.makeText(NewProductManagerActivity.this,getString(R.string.select_product_to_one),Toast.LENGTH_SHORT).show();
                    return;
                }
                sendBatchRequest(str2, "batchUpdTime");
                break;
            case R.id.tv_btn3:
                // Stored in selectedIds, which the confirm case in the handler sends.
                selectedIds = SelectionUtils.getSelectedIds(productList);
                if(StringUtils.isEmpty(selectedIds))
                {
                    Toast.makeText(NewProductManagerActivity.this,getString(R.string.select_product_to_one),Toast.LENGTH_SHORT).show();
                    return;
                }else
                {
                    showDeleteDialog();
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        // onPageEnd and onPause here pair with onPageStart and onResume below under the same page
        // name.
        super.onPause();
        MobclickAgent.onPageEnd("NewProductManagerActivity");
        MobclickAgent.onPause(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewProductManagerActivity");
        MobclickAgent.onResume(this);
    }
}
