/*
 * Shows a paged list of products loaded from the window product list URL, 15 per request, and lets
 * the user cancel or refresh a listing for one product or for all selected products. loadProducts
 * fetches the page in pageIndex. Page 1 replaces productList, later pages append to it, and the
 * response switches between the list and the empty layout. Per-item actions arrive as Handler
 * messages, and batch actions come from the bottom buttons. Both store the target ids in productId
 * before requestProductAction runs. A successful action with return code "1" reloads from page 1.
 * onCreate must bind the views and run initViews before loadProducts, because loadProducts reads
 * loadingDialog.
 */
package com.tornerio.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornerio.adapter.ProductAdapter2;
import com.tornerio.bean.product.NewProductManagerBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.CancelGalleryDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.SelectionUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductWindowRecommendationActivity extends CommonBaseActivity implements SoleRecyclerView.OnAdapterLoadingListener {

    @BindView(R.id.rv_productwindow)
    SoleRecyclerView rvProductwindow;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.product_window_batch_all_icon)
    ImageView productWindowBatchAllIcon;
    @BindView(R.id.custom_empty_tv1)
    TextView customEmptyTv1;
    @BindView(R.id.custom_empty_tv2)
    TextView customEmptyTv2;
    @BindView(R.id.tv_btn0)
    TextView tvBtn0;
    private ProductAdapter2 productAdapter;
    @BindView(R.id.custom_empty_layout)
    RelativeLayout custom_empty_layout;
    @BindView(R.id.back_name)
    MyTextView backName;
    /**
     * The rows shown by the adapter. It is cleared and refilled in place, and item clicks read it
     * by adapter position.
     */
    private List<NewProductManagerBean.TypesBean.ListBean> productList = new ArrayList<>();
    /**
     * 1-based page number sent with each list request. onLoadMore raises it, and a failed later
     * page lowers it again.
     */
    private int pageIndex = 1;
    private LoadingDialog2 loadingDialog;
    private CancelGalleryDialog cancelDialog;
    private int mode = 0;
    private int state = 0;
    private int sortType = 0;
    private int filterType = 0;
    private int selectedCount = 0;
    /**
     * Ids used by the next action request, set either from a single item message or from the
     * selected rows. Case 3002 reads whatever value was stored last.
     */
    private String productId;
    private int selectedPosition;
    /**
     * Message dispatch is by the literal what values below. For the item cases, obj must be a
     * ListBean and arg1 its position.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 弹出取消橱窗确认框
                case 2105666:
                    NewProductManagerBean.TypesBean.ListBean itemData = (NewProductManagerBean.TypesBean.ListBean) msg.obj;
                    productId = "" + itemData.getProductID();
                    selectedPosition = msg.arg1;
                    // A new confirmation dialog opens only when none is showing, but productId and
                    // selectedPosition are overwritten either way.
                    if (!(cancelDialog != null && cancelDialog.isShowing())) {
                        showCancelDialog();
                    }
                    break;
                // 取消橱窗推荐
                case 3002:
                    // Runs the cancel action on the ids already in productId, with no new item
                    // data from the message.
                    requestProductAction(productId, "cancelChuchuang");
                    break;
                // 更新橱窗推荐时间
                case 2105667:
                    NewProductManagerBean.TypesBean.ListBean itemData2 = (NewProductManagerBean.TypesBean.ListBean) msg.obj;
                    productId = "" + itemData2.getProductID();
                    selectedPosition = msg.arg1;
                    requestProductAction(productId, "ChuChuangUpdateTime");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the action URL and sends it. "ChuChuangUpdateTime" goes to the update-time URL with a
     * ProductID parameter, and any other action goes to the action URL with productIds. In both
     * cases the user parameters are appended.
     */
    private void requestProductAction(String productId, String action) {
        String url = null;
        if (action.equals("ChuChuangUpdateTime")) {
            url = ApiUrls.WINDOW_UPDATE_TIME_URL + action + "&ProductID=" + productId + CommonUtils.getUserParams();
        } else {
            url = ApiUrls.WINDOW_ACTION_URL + action + "&productIds=" + productId + CommonUtils.getUserParams();
        }
        ApiClient.getInstance().getRequest(url, new TypedCallback(CommonResponse.class) {

            public void handleResponse(CommonResponse response) {
                // The server's Message is toasted for any non-null response, including failures.
                if (response != null) {
                    Toast.makeText(ProductWindowRecommendationActivity.this, response.Message, Toast.LENGTH_SHORT).show();
                }
                if (response != null && response.IsSuccess) {
                    // Only return code "1" triggers the reload. Other successful codes leave the
                    // list as it is.
                    if (response.ReturnCode.equals("1")) {
                        pageIndex = 1;
                        loadProducts();

                        // The select-all icon is reset because the reloaded page starts with
                        // nothing selected.
                        SelectionUtils.setSelectAllIcon(false, productWindowBatchAllIcon);
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((CommonResponse) o);
            }
        });
    }

    private void loadProducts() {
        // The loading dialog appears only for page 1; later pages rely on the recycler view's own
        // loading state.
        if (pageIndex == 1 && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // For example, pageIndex 3 sends "&pageSize=15&pageIndex=3" after the user parameters.
        String url = ApiUrls.WINDOW_PRODUCT_LIST_URL + CommonUtils.getUserParams() + "&pageSize=15&pageIndex=" + pageIndex;
        ApiClient.getInstance().getRequest(url, new TypedCallback(NewProductManagerBean.class) {

            public void handleResponse(NewProductManagerBean bean) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (bean != null && bean.isIsSuccess()) {
                    if (bean.getTypes() != null && bean.getTypes().getList() != null) {
                        List<NewProductManagerBean.TypesBean.ListBean> list = new ArrayList<>();
                        list = bean.getTypes().getList();
                        // Old rows are dropped only after page 1 succeeds with a list, so a
                        // refresh merges nothing stale into the new page.
                        if (pageIndex == 1 && productList.size() > 0) {
                            productList.clear();
                        }
                        if (list.size() > 0) {
                            productList.addAll(list);
                        }
                        // A present but empty list still takes this branch. The empty layout
                        // appears only when the list is absent, the response fails, or the request
                        // errors.
                        custom_empty_layout.setVisibility(View.GONE);
                        rvProductwindow.setVisibility(View.VISIBLE);
                        llBottomLayout.setVisibility(View.VISIBLE);

                        // The adapter is created lazily on the first successful response and only
                        // notified on later ones.
                        if (productAdapter != null) {
                            productAdapter.notifyDataSetChanged();
                        } else {
                            setupAdapter();
                        }
                        rvProductwindow.onLoadComplete(pageIndex);
                    } else {
                        // A missing list on page 1 shows the empty layout. On a later page it only
                        // ends the loading state.
                        if (pageIndex == 1) {
                            custom_empty_layout.setVisibility(View.VISIBLE);
                            rvProductwindow.setVisibility(View.GONE);
                            llBottomLayout.setVisibility(View.GONE);
                        } else {
                            rvProductwindow.onLoadComplete(pageIndex);
                        }
                    }
                } else {
                    if (pageIndex == 1) {
                        custom_empty_layout.setVisibility(View.VISIBLE);
                        rvProductwindow.setVisibility(View.GONE);
                        llBottomLayout.setVisibility(View.GONE);
                    } else {
                        // The page index is rolled back after a failed later page, so the next
                        // onLoadMore requests the same page again: a failure on page 2 leaves
                        // pageIndex at 1.
                        rvProductwindow.onLoadComplete(pageIndex);
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Same fallback as a failed response: the empty layout for page 1, or a
                // loading-state reset with rollback for later pages.
                if (pageIndex == 1) {
                    custom_empty_layout.setVisibility(View.VISIBLE);
                    rvProductwindow.setVisibility(View.GONE);
                    llBottomLayout.setVisibility(View.GONE);
                } else {
                    rvProductwindow.onLoadComplete(pageIndex);
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((NewProductManagerBean) o);
            }
        });
    }

    private void setupAdapter() {
        rvProductwindow.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives handler, the Handler whose item messages are dispatched above.
        productAdapter = new ProductAdapter2(R.layout.item_product_window_layout, productList, handler);
        rvProductwindow.setOnAdapterLoadingListener(this);
        rvProductwindow.setAdapter(productAdapter);
        productAdapter.setSelectListener(new ProductAdapter2.OnItemClickListener() {
            @Override
            public void onSelectChanged(boolean isSelected) {
                SelectionUtils.setSelectAllIcon(isSelected, productWindowBatchAllIcon);
            }
        });
        // The select-all icon is wired only when the adapter supplies a listener for it.
        View.OnClickListener listener = productAdapter.getSelectAllListener();
        if (listener != null) {
            productWindowBatchAllIcon.setOnClickListener(listener);
        }
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into productList, so the adapter's rows must
                // stay in the list's order.
                NewProductManagerBean.TypesBean.ListBean bean = productList.get(position);
                Intent intent = new Intent(ProductWindowRecommendationActivity.this, ShowNetPagesActivity.class);
                intent.putExtra("url", ApiUrls.PRODUCT_PAGE_URL + bean.getProductID() + ".htm");
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        // Sets the initial screen state. The bottom bar and the empty layout stay hidden until the
        // first response decides which to show.
        backName.setText(getString(R.string.gallery_featured));
        tvBtn1.setVisibility(View.VISIBLE);
        llBottomLayout.setVisibility(View.GONE);
        custom_empty_layout.setVisibility(View.GONE);

        // Created here, before the first loadProducts, which dereferences it without a null check.
        loadingDialog = new LoadingDialog2(this);
    }

    private void showCancelDialog() {
        // A new dialog is built for every call; the field keeps the latest one so case 2105666 can
        // check isShowing.
        cancelDialog = new CancelGalleryDialog(this, getString(R.string.cancel_gallery_featured), handler);
        cancelDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productwindow_layout);
        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);

        initViews();
        loadProducts();
    }

    @OnClick({R.id.imageView_back, R.id.tv_btn0, R.id.tv_btn1})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_btn0:
                // Both buttons act on the currently selected rows. An empty selection only shows a
                // toast.
                productId = SelectionUtils.getSelectedProductIds(productList);
                if (StringUtils.isEmpty(productId)) {
                    Toast.makeText(this, getString(R.string.select_product_to_one), Toast.LENGTH_SHORT).show();
                } else {
                    // The cancel action runs only after the dialog is confirmed, and it uses the
                    // productId stored here.
                    showCancelDialog();
                }
                break;
            case R.id.tv_btn1:
                productId = SelectionUtils.getSelectedProductIds(productList);
                if (StringUtils.isEmpty(productId)) {
                    Toast.makeText(this, getString(R.string.select_product_to_one), Toast.LENGTH_SHORT).show();
                } else {
                    // The refresh action needs no confirmation and is sent at once for all
                    // selected ids.
                    requestProductAction(productId, "ChuChuangUpdateTime");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; failure branches in loadProducts undo this
        // step.
        pageIndex++;
        loadProducts();
    }
}
