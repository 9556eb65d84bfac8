/*
 * Menu screen listing six shop-promotion entries, each of which opens its matching page when
 * tapped. onCreate binds views with ButterKnife and fills menuItems, then initMenu attaches a
 * BaseQuickAdapter whose click handler switches on position. Because of that, the order of
 * menuItems must match the case numbers. The first entry opens ShowNetPagesActivity on a URL built
 * from the session's shop id, and onResume and onPause report page start and end to MobclickAgent.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.UserSession;
import com.tornerio.view.MyTextView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ExtensionCenterActivity extends CommonBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;
    @BindView(R.id.back_name)
    MyTextView backName;
    @BindView(R.id.title_right_tv)
    MyTextView titleRightTv;
    @BindView(R.id.extension_recyclerview)
    RecyclerView extensionRecyclerview;

    /**
     * Raw-typed field holding the String adapter built in initMenu.
     */
    private BaseQuickAdapter menuAdapter;
    private ArrayList<String> menuItems;


    /**
     * Order matters because each index is the position the click handler switches on, e.g. 产品管理 at
     * 1 opens NewProductManagerActivity.
     */
    private void loadMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add("我的移动站");
        menuItems.add("产品管理");
        menuItems.add("资讯管理");
        menuItems.add("商铺设置");
        menuItems.add("流量统计");
        menuItems.add("留言管理");
    }

    private void initMenu() {
        backName.setText("汇商推广中心");
        extensionRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The list is given to the constructor and then again through setNewData.
        menuAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_extension_layout, menuItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_item_extension_name, item);
            }
        };
        menuAdapter.setNewData(menuItems);
        extensionRecyclerview.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Positions outside 0 to 5 match no case and do nothing.
                switch (position) {
                    case 0:
                        // The shop id is appended as is; a null id becomes the text "null" in the
                        // URL.
                        String shopId = UserSession.getInstance().shopId;
                        String shopUrl = "http://m.marketplace.example/shop/" + shopId;
                        intent.setClass(ExtensionCenterActivity.this, ShowNetPagesActivity.class);
                        intent.putExtra("url", shopUrl);
                        CommonUtils.startActivity(ExtensionCenterActivity.this, intent);
                        break;
                    case 1:
                        //产品管理
                        intent.setClass(ExtensionCenterActivity.this, NewProductManagerActivity.class);
                        CommonUtils.startActivity(ExtensionCenterActivity.this, intent);
                        break;
                    case 2:
                        //资讯管理
                        intent.setClass(ExtensionCenterActivity.this, PSIMActivity.class);
                        CommonUtils.startActivity(ExtensionCenterActivity.this, intent);
                        break;
                    case 3:
                        //商铺设置
                        intent.setClass(ExtensionCenterActivity.this, ShopSettingActivity.class);
                        CommonUtils.startActivity(ExtensionCenterActivity.this, intent);
                        break;
                    case 4:
                        //流量统计
                        intent.setClass(ExtensionCenterActivity.this, TrafficStatisticsActivity.class);
                        CommonUtils.startActivity(ExtensionCenterActivity.this, intent);

                        break;
                    case 5:
                        //留言管理
                        intent.setClass(ExtensionCenterActivity.this, LeaveMessageActivity.class);
                        CommonUtils.startActivity(ExtensionCenterActivity.this, intent);
                        break;
                }
            }
        });
    }

    /**
     * Only the back arrow is bound here, and it closes this screen.
     */
    @OnClick({R.id.imageView_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back: {
                finish();
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.extension_center_layout);
        // Must run before initMenu, which uses the bound backName and extensionRecyclerview.
        ButterKnife.bind(this);

        // loadMenuItems has to run first so the adapter is created over a filled list.
        loadMenuItems();
        initMenu();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one ended in onPause so the analytics calls pair up.
        MobclickAgent.onPageStart("ExtensionCenterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ExtensionCenterActivity");
        MobclickAgent.onPause(this);
    }
}
