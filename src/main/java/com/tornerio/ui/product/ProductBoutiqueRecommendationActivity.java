/*
 * Lists the user's boutique-recommended products 15 per page and lets the user cancel a
 * recommendation after confirming. A cancel can cover every selected row, gathered by the bottom
 * button, or one item, announced through a handler message from the adapter. Either path stores
 * the IDs in selectedProductIds and opens CancelGalleryDialog. Message 3002 arriving at the same
 * handler then sends the cancel request with those stored IDs. A successful cancel reloads from
 * page 1, so the list, the batch bar and the select-all icon reflect the new state.
 */
package com.tornerio.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornerio.adapter.ProductWindowAdapter;
import com.tornerio.bean.product.NewProductManagerBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.dialog.CancelGalleryDialog;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.ShowNetPagesActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.SelectionUtils;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.util.StringUtils;

import java.util.ArrayList;

public class ProductBoutiqueRecommendationActivity extends CommonBaseActivity implements SoleRecyclerView.OnAdapterLoadingListener {
    @BindView(R.id.custom_empty_iv)
    ImageView customEmptyIv;
    @BindView(R.id.custom_empty_tv1)
    TextView customEmptyTv1;
    @BindView(R.id.custom_empty_tv2)
    TextView customEmptyTv2;
    @BindView(R.id.custom_empty_layout)
    RelativeLayout custom_empty_layout;

    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.titleRight_tv)
    MyTextView titleRightTv;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.product_window_batch_all_icon)
    ImageView productWindowBatchAllIcon;
    @BindView(R.id.rv_productwindow)
    SoleRecyclerView rvProductwindow;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tv_btn0)
    TextView tvBtn0;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    /**
     * Holds the most recently created confirmation dialog. It is read only to check whether one is
     * already showing.
     */
    private CancelGalleryDialog cancelDialog;
    /**
     * The 1-based page number of the most recent request. It is reset to 1 after a successful
     * cancel.
     */
    private int pageIndex = 1;
    private ArrayList<NewProductManagerBean.TypesBean.ListBean> productList = new ArrayList<>();
    private LoadingDialog2 loadingDialog;
    private ProductWindowAdapter adapter;
    /**
     * The product ID string sent with the next cancel request. It is overwritten by each batch
     * click and each single-item message.
     */
    private String selectedProductIds = "";
    private int selectedPosition;

    @OnClick({ R.id.imageView_back,R.id.tv_btn0})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_btn0:
                // Builds the ID string from the rows in productList that are selected. An empty
                // result means no row is selected.
                selectedProductIds = SelectionUtils.getSelectedProductIds(productList);
                if (StringUtils.isEmpty(selectedProductIds)) {
                    Toast.makeText(this, getString(R.string.select_product_to_one), Toast.LENGTH_SHORT).show();
                } else {
                    showCancelDialog();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productwindow_layout);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData();
    }

    @Override
    public void onLoadingChanged(boolean b) {

    }
    /**
     * Shared with the adapter and with each cancel dialog, and dispatched on msg.what.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                //取消精品推荐
                case 3002:
                    // Sends the IDs that were stored when the dialog was opened, not a fresh
                    // reading of the current selection.
                    cancelRecommend(selectedProductIds);
                    break;

                //选中某件商品
                case 2105666:
                    NewProductManagerBean.TypesBean.ListBean item = (NewProductManagerBean.TypesBean.ListBean) msg.obj;
                    // A single-item request replaces any batch selection; for example, product 57
                    // makes the ID string "57".
                    selectedProductIds = ""+item.getProductID();
                    selectedPosition = msg.arg1;
                    // When a confirmation dialog is already open, nothing more is shown, so
                    // dialogs do not stack.
                    if(cancelDialog!=null&&cancelDialog.isShowing()){

                    } else {
                        showCancelDialog();
                    }

                    break;

                //查看商城产品
                case 2105667:
                    // This message carries the item in msg.obj and opens that product's web page
                    // in ShowNetPagesActivity.
                    NewProductManagerBean.TypesBean.ListBean items = (NewProductManagerBean.TypesBean.ListBean) msg.obj;
                    Intent intent = new Intent(ProductBoutiqueRecommendationActivity.this,ShowNetPagesActivity.class);
                    // Product page address is PRODUCT_PAGE_URL + product ID + ".htm".
                    intent.putExtra("url", ApiUrls.PRODUCT_PAGE_URL+items.getProductID()+".htm");
                    startActivity(intent);
                    break;
            }
        }
    };
    private void cancelRecommend(String selectedProductIds) {
        // The request is productActionUrl + the action name + user query params + "&ProductID=" +
        // the stored ID string.
        String params = ApiUrls.productActionUrl + "CancleJingPingTuiJian" + CommonUtils.getUserQueryParams() + "&ProductID=" + selectedProductIds;
        ApiClient.getInstance().getRequest(params, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                onCancelResponse(commonResponse);
            }

            @Override
            public void onError() {

            }

            public void onCancelResponse(final CommonResponse cancelResponse){
                if (cancelResponse != null) {
                    // The server's message is shown for any non-null response, whether it
                    // succeeded or failed.
                    Toast.makeText(ProductBoutiqueRecommendationActivity.this, cancelResponse.Message, Toast.LENGTH_SHORT).show();
                }
                // The cancel counts as done only when IsSuccess is true and ReturnCode is exactly
                // "1".
                if (cancelResponse != null && cancelResponse.IsSuccess && cancelResponse.ReturnCode.equals("1")) {
                    // Reloading from page 1 makes onProductsLoaded clear and refill the list, so
                    // cancelled items drop out.
                    pageIndex =1;
                    loadData();
                    // Puts the select-all icon back to unselected, since the reloaded rows start
                    // without a selection.
                    SelectionUtils.updateSelectAllIcon(false,productWindowBatchAllIcon);
                }
            }

        });
    }

    private void loadData(){
        if(pageIndex==1){
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }
        // The third page, for example, is boutiqueListUrl + user query params +
        // "&pageSize=15&pageIndex=3".
        String params = ApiUrls.boutiqueListUrl + CommonUtils.getUserQueryParams() + "&pageSize=15&pageIndex=" + pageIndex;
        ApiClient.getInstance().getRequest(params, new TypedCallback<NewProductManagerBean>() {
            @Override
            public void onSuccess(NewProductManagerBean newProductManagerBean) {
                onProductsLoaded(newProductManagerBean);
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failed first page hides both the list and the batch bar and shows the empty
                // view. Later pages end load-more and step back to the last loaded page.
                if (pageIndex == 1) {
                    rvProductwindow.setVisibility(View.GONE);
                    llBottomLayout.setVisibility(View.GONE);
                    custom_empty_layout.setVisibility(View.VISIBLE);

                } else {
                    rvProductwindow.loadComplete(pageIndex);
                    // A failed page 3 leaves pageIndex at 2, so the next onLoadMore requests page
                    // 3 again.
                    pageIndex--;
                }
            }

            public void onProductsLoaded(final NewProductManagerBean newProductManagerBean){
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (newProductManagerBean != null && newProductManagerBean.isIsSuccess() && null != newProductManagerBean.getTypes() && null != newProductManagerBean.getTypes().getList() && newProductManagerBean.getTypes().getList().size() > 0) {
                    //清除集合
                    if (pageIndex == 1 && productList.size() > 0) {
                        productList.clear();
                    }
                    rvProductwindow.setVisibility(View.VISIBLE);
                    custom_empty_layout.setVisibility(View.GONE);
                    // The batch bar is shown only while there are rows it can act on.
                    llBottomLayout.setVisibility(View.VISIBLE);
                    productList.addAll(newProductManagerBean.getTypes().getList());
                    // The adapter is built from the first non-empty page. Later pages call
                    // notifyDataSetChanged() on the existing one.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();

                    } else {
                        initAdapter();
                    }
                    rvProductwindow.loadComplete(pageIndex);
                } else {
                    // An empty or unsuccessful first page hides both the list and the bar. On
                    // later pages the load-more state ends and pageIndex keeps its raised value.
                    if (pageIndex == 1) {
                        rvProductwindow.setVisibility(View.GONE);
                        llBottomLayout.setVisibility(View.GONE);
                        custom_empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        rvProductwindow.loadComplete(pageIndex);
                    }
                }
            }

        });
    }

    private void initAdapter(){
        rvProductwindow.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        // The adapter is given the handler, so its item messages reach handleMessage above.
        adapter = new ProductWindowAdapter(this, productList,handler);
        rvProductwindow.setAdapter(adapter);
        adapter.setSelectionListener(new ProductWindowAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean isAllSelected) {
                // Keeps the select-all icon in step with the adapter's selection state.
                SelectionUtils.updateSelectAllIcon(isAllSelected, productWindowBatchAllIcon);
            }
        });

        // The select-all icon is wired only after the adapter exists and only if the adapter
        // supplies a listener.
        View.OnClickListener clickListener = adapter.getItemClickListener();
        if (clickListener != null) {
            productWindowBatchAllIcon.setOnClickListener(clickListener);
        }
    }

    private void initViews() {
        backName.setText(getString(R.string.high_quality_recommendation));

        // INVISIBLE hides the second bottom button but keeps its space in the layout.
        tvBtn1.setVisibility(View.INVISIBLE);

        llBottomLayout.setVisibility(View.GONE);
        custom_empty_layout.setVisibility(View.GONE);

        loadingDialog = new LoadingDialog2(this);
    }

    private void showCancelDialog() {
        String title = getString(R.string.cancel_high_recommendation);
        // A new dialog is built on every call with the title and handler, and the field is updated
        // to point at it.
        cancelDialog = new CancelGalleryDialog(this, title, handler);
        cancelDialog.show();
    }

}
