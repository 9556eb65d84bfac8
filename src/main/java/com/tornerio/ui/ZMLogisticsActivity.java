/*
 * Builds the logistics home screen: a header area sized to half the screen width, an
 * auto-scrolling ad carousel with dot indicators, a promo image scaled to its source aspect ratio,
 * and four tiles that each open another screen. onCreate binds the views first, then fires two
 * independent requests. The ad callback fills adList and builds the pager, and the banner callback
 * resizes and loads the promo image. The main-thread handler is shared with the banner scroller
 * and is cleared in onDestroy.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerio.adapter.PicAdapter;
import com.tornerio.bean.response.LogisticsAdResponse;
import com.tornerio.bean.response.ZMPicResponse;
import com.tornerio.service.BannerAutoScroller;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.MyViewPager;
import com.tornerio.view.SoleImageView;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ZMLogisticsActivity extends CommonBaseActivity implements View.OnClickListener{
    private PicAdapter loadAds;
    private MyViewPager bannerPager;
    private LinearLayout dotContainer, leftLayout, middleLayout, rightLayout, enterLayout;
    /**
     * Runs on the main looper and is handed to BannerAutoScroller, so whatever the scroller queues
     * here is removed in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled only by the ad-list callback, and read both by the adapter and by the page listener
     * that maps pager positions to dots.
     */
    private ArrayList<LogisticsAdResponse.TypesBean.AdDataBean> adList = new ArrayList<>();
    private SoleImageView middleImage;
    /**
     * Set in initViews and read later by the banner callback, so initViews must run before
     * loadBanner's response can arrive, as onCreate ensures.
     */
    private int screenWidth;
    private RelativeLayout headerLayout;

    private void initViews() {
        ((TextView)findViewById(R.id.title_mid_tv)).setText(R.string.zm_logistics);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bannerPager = (MyViewPager)findViewById(R.id.vp_main);
        dotContainer = (LinearLayout)findViewById(R.id.ll_container);
        leftLayout = (LinearLayout)findViewById(R.id.ll_left);
        middleLayout = (LinearLayout)findViewById(R.id.ll_middle);
        rightLayout = (LinearLayout)findViewById(R.id.ll_right);
        enterLayout = (LinearLayout)findViewById(R.id.ll_enter);
        middleImage = (SoleImageView)findViewById(R.id.iv_middle_propmt);

        leftLayout.setOnClickListener(this);
        middleLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        enterLayout.setOnClickListener(this);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_home_header);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        // The header is square-ish at half the width: a 1080-pixel-wide screen gives a
        // 540-pixel-tall header.
        params.height = screenWidth / 2;
        headerLayout.setLayoutParams(params);
    }

    private void loadBanner(){
        String url = ApiUrls.PIC_LIST_URL+ "&Seq=10";
        ApiClient.getInstance().getRequest(url, new TypedCallback(ZMPicResponse.class) {
            public void handleResponse(ZMPicResponse response) {
                // Any missing or empty part of the response leaves the promo image at its layout
                // size with no image loaded.
                if(response == null || response.getTypes() == null || response.getTypes().getDataList() == null
                        || response.getTypes().getDataList().size() <= 0){
                    return;
                }
                List<ZMPicResponse.TypesBean.DataListBean> dataListBeens = response.getTypes().getDataList();
                ZMPicResponse.TypesBean.DataListBean dataListBean = dataListBeens.get(0);
                ViewGroup.LayoutParams params = middleImage.getLayoutParams();
                // A zero width would divide by zero, so in that case the layout height is kept as
                // is.
                if (dataListBean.getImageWidth() != 0) {
                    // Multiplying before dividing keeps integer precision: width 1080 with a
                    // 750x300 image gives 1080*300/750 = 432 pixels tall.
                    params.height = screenWidth*dataListBean.getImageHeight()/dataListBean.getImageWidth();
                }
                middleImage.setLayoutParams(params);
                middleImage.setImageUrl(dataListBean.getImgUrl());
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((ZMPicResponse) o);
            }
        });
    }

    private void loadAdList(){
        String url = ApiUrls.AD_LIST_URL + "&adIndex=8&Adtype=666";
        ApiClient.getInstance().getRequest(url, new TypedCallback(LogisticsAdResponse.class) {
            public void handleResponse(LogisticsAdResponse response) {
                if(response == null || response.getTypes() == null || response.getTypes().getAdData()==null
                        || response.getTypes().getAdData().size()<=0){
                    return;
                }
                List<LogisticsAdResponse.TypesBean.AdDataBean> list = response.getTypes().getAdData();
                // Clearing first makes adList mirror only the latest response rather than
                // accumulate.
                adList.clear();
                adList.addAll(list);
                setupAdPager();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((LogisticsAdResponse) o);
            }
        });
    }

    private void setupAdPager(){
        // The adapter receives the same adList object that this activity and the page listener
        // use.
        loadAds = new PicAdapter<>(this, adList, 8);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // With one ad no dots are ever added (see the loop below), so returning here keeps
                // getChildAt from touching an empty container.
                if (null == adList || adList.size() <= 1)
                    return;

                // The pager position can run far past the list size, so it is folded back to an ad
                // index: position 24999 with 3 ads gives dot 0.
                position = position % adList.size();
                for (int i = 0; i < adList.size(); i++) {
                    dotContainer.getChildAt(i).setBackgroundResource(
                            R.drawable.icon_222);
                }

                dotContainer.getChildAt(position).setBackgroundResource(
                        R.drawable.icon_221);
            }
        });
        for (int i = 0; i < adList.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.icon_222);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 12), CommonUtils.dip2px(this, 12));
            params.leftMargin = CommonUtils.dip2px(this, 5);
            // Dots are created for every ad but attached only when there is more than one; the
            // first is marked as the current page.
            if (adList.size() > 1) {
                dotContainer.addView(view, params);
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.icon_221);
                }
            }
        }
        bannerPager.setAdapter(loadAds);
        BannerAutoScroller autoScroller = new BannerAutoScroller(handler, bannerPager);
        // A single ad stays static: no starting offset and no auto-scroll.
        if (adList != null && adList.size() > 1) {
            int currentItem = 25000 % adList.size();
            // Starts near item 25000 on a multiple of the list size so the first page shows ad 0
            // and the user can swipe both ways. With 3 ads, 25000 % 3 = 1, so the pager starts at
            // 24999, which maps back to index 0.
            bannerPager.setCurrentItem(25000-currentItem);
            loadAds.notifyDataSetChanged();
            autoScroller.start();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each tile opens its screen only when CommonUtils.isClickAllowed() returns true; ids that
        // are not tiles fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_left:
                if (CommonUtils.isClickAllowed()){
                    intent.setClass(this, ZMFindShipActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_middle:
                if (CommonUtils.isClickAllowed()){
                    intent.setClass(this, ZMFindCargoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_right:
                if (CommonUtils.isClickAllowed()){
                    intent.setClass(this, ZMSendOutGoodsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_enter:
                if(CommonUtils.isClickAllowed()){
                    intent.setClass(this, LogisticsEnterActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zm_logistics);
        initViews();
        loadAdList();
        loadBanner();
    }

    @Override
    protected void onDestroy() {
        // Drops every callback and message queued on the handler shared with the scroller, so no
        // queued scroll step runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
