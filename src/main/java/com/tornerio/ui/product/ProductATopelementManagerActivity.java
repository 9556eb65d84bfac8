/*
 * Shows the signed-in user's paid top-placement product entries as a paged list, 15 per request.
 * onCreate binds views, prepares the empty view and loading dialog, then requests page 1. Each
 * response either fills the shared productList and builds or refreshes the adapter, or shows the
 * empty view. Scrolling to the end calls onLoadMore, which advances pageIndex and calls loadData
 * again. Each row shows a green or red status from its expiry time and has a button that opens a
 * renewal screen for that product.
 */
package com.tornerio.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornerio.bean.product.NewProductATopBean;
import com.tornerio.dialog.LoadingDialog2;
import com.tornerio.ui.NewProductATopRenewActivity;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.tornerio.view.recycleview.SoleRecyclerView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;

public class ProductATopelementManagerActivity extends CommonBaseActivity implements SoleRecyclerView.OnAdapterLoadingListener {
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

    @BindView(R.id.rv_productwindow)
    SoleRecyclerView rvProductwindow;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    /**
     * Holds every row loaded so far and is handed to the adapter when it is built. Later pages are
     * appended here and shown through notifyDataSetChanged().
     */
    private ArrayList<NewProductATopBean.TypesBean.ListBean> productList = new ArrayList<>();

    /**
     * The 1-based page number of the most recent request. It starts at 1 and is raised by
     * onLoadMore.
     */
    private int pageIndex = 1;

    /**
     * Created in initViews(). loadData() calls isShowing() on it without a null check.
     */
    private LoadingDialog2 loadingDialog;
    private BaseQuickAdapter adapter;
    /**
     * Only the back arrow is routed here, and it closes the screen.
     */
    @OnClick({ R.id.imageView_back})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.imageView_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productwindow_layout);
        // Binding must come before initViews(), which writes to the bound views.
        ButterKnife.bind(this);
        // Must run before loadData(), because loadData() reads loadingDialog, which is created
        // here.
        initViews();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it; for example, after page 1 this requests
        // page 2.
        pageIndex++;
        loadData();
    }

    /**
     * Required by the listener interface; nothing is done here.
     */
    @Override
    public void onLoadingChanged(boolean b) {

    }

    private void loadData(){
        // Only the first page shows the blocking dialog. Later pages load behind the list's own
        // load-more state.
        if(pageIndex==1){
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }
        // Page 2, for example, becomes productTopListUrl + user query params +
        // "&pageSize=15&pageIndex=2".
        String params = ApiUrls.productTopListUrl + CommonUtils.getUserQueryParams() + "&pageSize=15&pageIndex=" + pageIndex;
        ApiClient.getInstance().getRequest(params, new TypedCallback<NewProductATopBean>() {
            @Override
            public void onSuccess(NewProductATopBean newProductManagerBean) {
                onProductsLoaded(newProductManagerBean);
            }

            @Override
            public void onError() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failed first page replaces the list with the empty view. On later pages the
                // rows already shown stay visible.
                if (pageIndex == 1) {
                    custom_empty_layout.setVisibility(View.VISIBLE);
                    rvProductwindow.setVisibility(View.GONE);
                }
                rvProductwindow.loadComplete(pageIndex);
                // Steps back so that the next onLoadMore asks for the same page again; a failed
                // page 3 leaves pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            public void onProductsLoaded(final NewProductATopBean newProductManagerBean) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A page counts as loaded only if the response is non-null, reports success, and
                // has a non-null, non-empty types list.
                if (newProductManagerBean != null && newProductManagerBean.isIsSuccess() && null != newProductManagerBean.getTypes() && null != newProductManagerBean.getTypes().getList() && newProductManagerBean.getTypes().getList().size() > 0) {
                    //清除集合
                    if (pageIndex == 1 && productList.size() > 0) {
                        // Only a page-1 result drops the old rows. A reload from page 1 therefore
                        // replaces the list rather than duplicating it.
                        productList.clear();
                    }
                    custom_empty_layout.setVisibility(View.GONE);
                    rvProductwindow.setVisibility(View.VISIBLE);
                    productList.addAll(newProductManagerBean.getTypes().getList());
                    // The adapter is built from the first non-empty page. Later pages call
                    // notifyDataSetChanged() on the existing one instead of rebuilding it.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();

                    } else {
                        initAdapter();
                    }
                    rvProductwindow.loadComplete(pageIndex);
                } else {
                    // An empty or unsuccessful response shows the empty view only on page 1. On
                    // later pages pageIndex keeps its raised value.
                    if (pageIndex == 1) {
                        custom_empty_layout.setVisibility(View.VISIBLE);
                        rvProductwindow.setVisibility(View.GONE);
                    }
                    rvProductwindow.loadComplete(pageIndex);
                }
            }

        });
    }

    private void initAdapter(){
        rvProductwindow.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(this));
        // Binds each row's title, key name, start time, end time and image.
        adapter = new BaseQuickAdapter<NewProductATopBean.TypesBean.ListBean, BaseViewHolder>(R.layout.item_product_topment_layout, productList) {
            @Override
            protected void convert(BaseViewHolder helper,final NewProductATopBean.TypesBean.ListBean item) {
                helper.setText(R.id.tv_item_product_descibe, item.getTitle())
                        .setText(R.id.tv_keyboad_name,item.getKeyName())
                        .setText(R.id.tv_star_time,item.getKaiTongTime())
                        .setText(R.id.tv_end_time,item.getGuoqiTime());
                ((SoleImageView)helper.getView(R.id.iv_product_image)).setImageUrl(item.getProductImage());
                ((TextView)helper.getView(R.id.tv_type_name)).setText(Html.fromHtml(CommonUtils.isNotExpired(item.getGuoqiTime())?"<font color=\"#139f00\">在线</font>":"<font color=\"#ff0101\">过期</font>"));
                ((TextView) helper.getView(R.id.tv_item_product_yyzd)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ProductATopelementManagerActivity.this,NewProductATopRenewActivity.class);
                        // Passes the product ID as a string extra named "pId"; an ID of 42 is sent
                        // as "42".
                        intent.putExtra("pId",""+item.getProComID());
                        startActivity(intent);
                    }
                });
            }
        };
        rvProductwindow.setAdapter(adapter);
        // This activity receives onLoadMore only after this registration, which happens once the
        // first non-empty page has built the adapter.
        rvProductwindow.setOnAdapterLoadingListener(this);
    }


    private void initViews() {
        backName.setText("一元置顶");

        // This screen never shows the batch bar. The empty view stays hidden until a load decides
        // between it and the list.
        llBottomLayout.setVisibility(View.GONE);
        custom_empty_layout.setVisibility(View.GONE);

        loadingDialog = new LoadingDialog2(this);
    }




}
