/*
 * Shows the cloud platforms a product can be pushed to and sends the one-key push request.
 * onCreate binds the views and reads the platform list, product ID, image URL and title from the
 * intent. It then builds the header and the list. Each row shows a platform's name and image, with
 * a right icon only when isPush is 1; tapping such a row opens ShowNetPagesActivity with its
 * pinUrl and name. The bottom button sends the push request and, on ReturnCode "1", redraws the
 * list from dataList.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornerio.bean.product.ProductCloudNetPushBean;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyTextView;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;

public class CloudNetcomPushActivity extends CommonBaseActivity {
    /**
     * Stays null when the intent carries no platforms, because refreshList only builds it for a
     * non-empty dataList.
     */
    private BaseQuickAdapter adapter;
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.cloud_recyclerview)
    RecyclerView cloudRecyclerview;
    @BindView(R.id.tv_bottom_btn)
    MyTextView tvBottomBtn;
    private String productId = "";
    private String imageUrl = "";
    private String title = "";
    private View headerView;
    /**
     * Replaced in onCreate by the itemBean extra, so it can be null after that.
     */
    private ArrayList<ProductCloudNetPushBean.TypesBean.DataBean> dataList = new ArrayList<ProductCloudNetPushBean.TypesBean.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_netcom_push_layout);
        // Must come before initHeader, which writes to backName.
        ButterKnife.bind(this);
        dataList = (ArrayList<ProductCloudNetPushBean.TypesBean.DataBean>) getIntent().getSerializableExtra("itemBean");
        productId = getIntent().getStringExtra("strProductId");
        imageUrl = getIntent().getStringExtra("strImg");
        title = getIntent().getStringExtra("strTitle");
        // initHeader runs first because setupRecyclerView attaches headerView to the adapter.
        initHeader();
        refreshList();
    }

    //刷新列表数据
    private void refreshList() {
        // Once built, the adapter only redraws from dataList as it stands. With a null or empty
        // list no adapter is made, so neither rows nor header appear.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            if (dataList != null && dataList.size() > 0) {
                setupRecyclerView();
            }
        }
    }

    private void setupRecyclerView() {
        cloudRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ProductCloudNetPushBean.TypesBean.DataBean, BaseViewHolder>(R.layout.item_cloudnet_push_layout, dataList) {
            @Override
            protected void convert(BaseViewHolder holder, ProductCloudNetPushBean.TypesBean.DataBean item) {
                holder.setText(R.id.tv_cloud_name, item.getPlatName());
                SoleImageView imageView = (SoleImageView) holder.getView(R.id.iv_cloud_left);
                imageView.setImageUrl(item.getImgUrl());
                // The icon marks platforms the product is pushed to; the same isPush value gates
                // the row click.
                if (item.getIsPush() == 1){
                    holder.setVisible(R.id.iv_right_icon, true);
                }else {
                    holder.setVisible(R.id.iv_right_icon, false);
                }

            }
        };
        adapter.addHeaderView(headerView);
        cloudRecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CloudNetcomPushActivity.this, ShowNetPagesActivity.class);
                intent.putExtra("url", dataList.get(position).getPinUrl());
                intent.putExtra("title", dataList.get(position).getPlatName());
                // Rows with an isPush other than 1 do nothing on click.
                if (dataList.get(position).getIsPush() == 1){
                    startActivity(intent);
                }
            }
        });
    }

    //初始化头部
    private void initHeader() {
        backName.setText("云网通推送");
        headerView = LayoutInflater.from(this).inflate(R.layout.heardview_layout, null);
        SoleImageView imageView = (SoleImageView) headerView.findViewById(R.id.iv_cloud_left_heard);
        TextView tvCloudName = (TextView) headerView.findViewById(R.id.tv_cloud_name_heard);
        imageView.setImageUrl(imageUrl);
        tvCloudName.setText(title);
    }


    /**
     * ButterKnife routes clicks on both views here through the binding.
     */
    @OnClick({R.id.imageView_back,R.id.tv_bottom_btn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_bottom_btn:
                pushProduct();
                break;
        }
    }

    private void pushProduct() {
        // The query is built by concatenation: the push action with productId, followed by the
        // user parameters from getUserParams.
        final String url = ApiUrls.PRODUCT_URL + "onkeyPush&productId="
                + this.productId + CommonUtils.getUserParams();
        ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if (commonResponse != null) {
                    Toast.makeText(CloudNetcomPushActivity.this, commonResponse.Message, Toast.LENGTH_SHORT).show();
                    // The server message is shown for any non-null response, but only ReturnCode
                    // "1" refreshes the list.
                    if (commonResponse.ReturnCode.equals("1")) {
                        refreshList();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
