/*
 * Builds the industry finance screen: a title bar, an inflated body of service tiles added to a
 * scrolling container, and an auto-scrolling banner carousel fed by the server. onCreate binds
 * views, registers the tile listeners and starts the banner request. When the request returns,
 * initBanner builds one dot per banner, sets the adapter and, for two or more banners, positions
 * the pager and starts BannerAutoScroller. Each tile opens FinancialApplyActivity with its own
 * "zhaoMeiType" code, and onDestroy clears the handler given to the scroller.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornerio.adapter.PicAdapter;
import com.tornerio.bean.BannerBean;
import com.tornerio.service.BannerAutoScroller;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyViewPager;
import com.tornerio.view.TitleAnimScrollView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;

/**
 * 描    述：产业金融
 */

public class SoleFinancialActivity extends CommonBaseActivity implements View.OnClickListener {
    private TitleAnimScrollView scrollView;   //包含title
    private TextView titleText;
    private ImageView backImageView;

    private MyViewPager picViewPager;      //轮播图
    private LinearLayout dotContainer;      //点容器
    private PicAdapter bannerAdapter;
    private LinearLayout serviceLayout;      //服务商动态
    private LinearLayout applicationLayout;      //申请要求
    private LinearLayout prepareDataLayout;      //准备数据
    private TextView accountsReceivableText;   //应收账款融资
    private TextView orderFinancingText;   //订单融资
    private TextView pledgeFinancingText;   //质押融资
    private TextView quickApplyText;   //快速申请

    private ArrayList<BannerBean.TypesBean.AdDataBean> bannerList = new ArrayList<>();
    /**
     * initBanner starts the pager at half of this value, rounded down to a multiple of the banner
     * count.
     */
    private int initialPosition = 9999;

    private void intitViews() {
        scrollView = (TitleAnimScrollView) findViewById(R.id.tasv_scrollview);
        backImageView = (ImageView) findViewById(R.id.iv_back);
        // The back arrow gets its own listener here and is not registered in addListener, so the
        // iv_back case in onClick is not reached through it.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.title_mid_tv);
        titleText.setText("产业金融");

        // The body is inflated with no parent and then added to the scroll view, so its views are
        // looked up on picLayout rather than on the activity.
        View picLayout = getLayoutInflater().inflate(R.layout.layout_sole_financial, null);
        picViewPager = (MyViewPager) picLayout.findViewById(R.id.vp_main);
        dotContainer = (LinearLayout) picLayout.findViewById(R.id.ll_container);
        serviceLayout = (LinearLayout) picLayout.findViewById(R.id.ll_service);
        applicationLayout = (LinearLayout) picLayout.findViewById(R.id.ll_application);
        prepareDataLayout = (LinearLayout) picLayout.findViewById(R.id.ll_prepare_data);
        accountsReceivableText = (TextView) picLayout.findViewById(R.id.tv_accounts_receivable);
        orderFinancingText = (TextView) picLayout.findViewById(R.id.tv_order_financing);
        pledgeFinancingText = (TextView) picLayout.findViewById(R.id.tv_pledge_financing);
        quickApplyText = (TextView) picLayout.findViewById(R.id.tv_quick_apply);

        scrollView.addView(picLayout);
    }

    private void addListener() {
        serviceLayout.setOnClickListener(this);
        applicationLayout.setOnClickListener(this);
        prepareDataLayout.setOnClickListener(this);
        accountsReceivableText.setOnClickListener(this);
        orderFinancingText.setOnClickListener(this);
        pledgeFinancingText.setOnClickListener(this);
        quickApplyText.setOnClickListener(this);
    }

    /**
     * 轮播图
     */
    private void initBanner() {//轮播
        // The adapter is created only on the first call and is given bannerList.
        if (bannerAdapter == null) {
            bannerAdapter = new PicAdapter(this, bannerList, 6);
        }

        //监听页面切换
        picViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Positions run past the banner count, and the remainder picks the dot. With 3
                // banners, position 4999 gives 4999 % 3 = 1, the second dot. With a single banner
                // no dots were added, so this branch is skipped.
                if (bannerList != null && bannerList.size() > 1) {
                    int index = i % bannerList.size();
                    for (int j = 0; j < bannerList.size(); j++) {
                        dotContainer.getChildAt(j).setBackgroundResource(R.drawable.icon_222);
                    }
                    dotContainer.getChildAt(index).setBackgroundResource(R.drawable.icon_221);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

        //点bean
        for (int i = 0; i < bannerList.size(); i++) {
            // Each dot is a 12dp square with a 5dp left margin, and the first one is highlighted.
            // With exactly one banner the dot is still built but never added.
            View view = new View(this);
            view.setBackgroundResource(R.drawable.icon_222);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 12),
                    CommonUtils.dip2px(this, 12));
            layoutParams.leftMargin = CommonUtils.dip2px(this, 5);
            if (bannerList.size()!=1) {//==1的时候不加点
                dotContainer.addView(view, layoutParams);
            }
            if (i == 0) {
                view.setBackgroundResource(R.drawable.icon_221);
            }
        }
        // Example with 3 banners: middle is 4999 and the remainder is 1, so the pager starts at
        // 4998. onPageSelected maps that position to index 0, which matches the first highlighted
        // dot.
        int middle = initialPosition / 2;
        picViewPager.setAdapter(bannerAdapter);
        // The scroller is built in every case but started only when there are two or more banners.
        BannerAutoScroller b = new BannerAutoScroller(handler, picViewPager);//自动滚动
        if (bannerList != null && bannerList.size() > 1) {
            int yushu = middle % bannerList.size();
            picViewPager.setCurrentItem(middle - yushu);
            bannerAdapter.notifyDataSetChanged();
            b.start();
        }
    }

    /**
     * Main-looper handler with no message handling of its own. It is handed to BannerAutoScroller
     * and cleared in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * 加载banner数据
     */
    public void loadBanners() {
        String address = ApiUrls.bannerUrl + "666&adIndex=7";
        // A successful response with a data list appends that list to bannerList and builds the
        // carousel. Any other response, or an error, leaves the carousel empty and shows no
        // message.
        ApiClient.getInstance().getRequest(address, new TypedCallback(BannerBean.class) {
            public void onBannersLoaded(BannerBean response) {
                //加载banner图片
                if (response != null && response.isIsSuccess() && response.getTypes() != null && response.getTypes().getDatalist() != null) {
                    bannerList.addAll(response.getTypes().getDatalist());
                    initBanner();
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(Object o) {
                onBannersLoaded((BannerBean) o);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One intent is built per click, and each tile adds its own zhaoMeiType: service 4,
        // application 6, prepare data 7, receivables 1, order 2, pledge 3, quick apply 5.
        Intent intent = new Intent(this, FinancialApplyActivity.class);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_service:
                intent.putExtra("zhaoMeiType", "4");
                startActivity(intent);
                break;
            case R.id.ll_application:   //申请要求
                intent.putExtra("zhaoMeiType", "6");
                startActivity(intent);
                break;
            case R.id.ll_prepare_data:   //准备数据
                intent.putExtra("zhaoMeiType", "7");
                startActivity(intent);
                break;
            case R.id.tv_accounts_receivable:   //应收账款融资
                intent.putExtra("zhaoMeiType", "1");
                startActivity(intent);
                break;
            case R.id.tv_order_financing:   //订单融资
                intent.putExtra("zhaoMeiType", "2");
                startActivity(intent);
                break;
            case R.id.tv_pledge_financing:   //质押融资
                intent.putExtra("zhaoMeiType", "3");
                startActivity(intent);
                break;
            case R.id.tv_quick_apply:   //快速申请
                intent.putExtra("zhaoMeiType", "5");
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_title_gradient_scrollview);
        intitViews();
        addListener();
        loadBanners();
    }

    @Override
    protected void onDestroy() {
        // Drops everything still queued on handler, so nothing posted through it runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
