/*
 * Hosts three order lists in a ViewPager, with three tab buttons above it that switch pages by
 * index. The pager order, running at 0, complete at 1 and ending at 2, must match the indices
 * given to TabClickListener for runningBtn, okBtn and endingBtn. When a page is selected,
 * onPageSelected resets the previous tab's background and highlights the new one, reading
 * currentTab as the previous tab before storing the new index. The activity registers with
 * MChatApplication in onCreate and removes itself in onDestroy, and the search icon opens the
 * keyword search screen.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornerio.adapter.MyFragmentPagerAdapter;
import com.tornerio.ui.fragment.CompleteFragment;
import com.tornerio.ui.fragment.EndingFragment;
import com.tornerio.ui.fragment.RunningFragment;
import com.tornerio.utils.AppLogger;
import com.example.ui.R;
import com.farsunset.cim.nio.mutual.SentBody;
import com.farsunset.ichat.app.CIMMonitorFragmentActivity;
import com.farsunset.ichat.app.MChatApplication;

import java.util.ArrayList;

/**
 * <p/>
 * 订单管理页面
 */
public class OrderManagementActivity extends CIMMonitorFragmentActivity implements
        Handler.Callback, View.OnClickListener, View.OnTouchListener {

    public TextView runningBtn;
    public TextView okBtn;
    public TextView endingBtn;
    private ImageView backIcon;

    /**
     * Horizontal coordinates for the TranslateAnimation objects: tabWidth stands for the middle
     * tab and tabOffset for the right one.
     */
    private int tabWidth;
    private int tabOffset;
    /**
     * Index of the selected page; onPageSelected reads it as the previous tab before overwriting
     * it.
     */
    private int currentTab = 0;
    private int lastTab = 0;

    private boolean initialized = true;
    private int statusBarHeight = 0;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    private Resources resources;
    private LinearLayout container;

    private RunningFragment runningFragment = new RunningFragment();
    private EndingFragment endingFragment = new EndingFragment();
    private CompleteFragment completeFragment = new CompleteFragment();

    private ImageView searchIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_management_main_layout);

        MChatApplication.addActivity(this);

        resources = getResources();

        // Set before initViewPager hands the fragments to the pager; runningFragment keeps its
        // default.
        completeFragment.mCurrentIndex = 1;
        endingFragment.mCurrentIndex = 1;

        // The order matters: initListeners and the styling code below use the buttons found by
        // initTabViews.
        initTabViews();
        initListeners();
        initViewPager();


        TranslateAnimation animation = null;

        // currentTab is 0 here, so this sets the initial highlight: the middle button normal and
        // the running button pressed.
        if (currentTab == 0) {
            animation = new TranslateAnimation(0, tabOffset, 0, 0);
            okBtn.setBackgroundResource(R.drawable.corners_btn_nom);
        } else if (currentTab == 1) {
            animation = new TranslateAnimation(tabWidth, tabOffset, 0, 0);
            endingBtn.setBackgroundResource(R.drawable.corners_right_nom);
        }

        runningBtn.setBackgroundResource(R.drawable.corners_left_press);

        animation.setFillAfter(true);
        animation.setDuration(10);

        currentTab = 0;

        container = (LinearLayout) this.findViewById(R.id.container);

        //calculate status bar height
        Rect r = new Rect();
        //获取当前界面可视部分
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取状态栏高度
        statusBarHeight = r.top;
    }

    private void initTabViews() {
        searchIcon = (ImageView) this.findViewById(R.id.image_right_search);
        searchIcon.setImageResource(R.drawable.product_manage_search_icon_white);
        searchIcon.setOnClickListener(this);
        searchIcon.setVisibility(View.VISIBLE);

        runningBtn = (TextView) this.findViewById(R.id.running_btn);
        okBtn = (TextView) this.findViewById(R.id.ok_btn);
        okBtn.setBackgroundResource(R.drawable.corners_btn_nom);
        endingBtn = (TextView) this.findViewById(R.id.ending_btn);
        endingBtn.setBackgroundResource(R.drawable.corners_right_nom);
    }

    private void initListeners() {
        // Indices are pager positions and must follow the fragment order in initViewPager.
        runningBtn.setOnClickListener(new TabClickListener(0));
        okBtn.setOnClickListener(new TabClickListener(1));
        endingBtn.setOnClickListener(new TabClickListener(2));

        //设置标题
        ((TextView) findViewById(R.id.title_mid_tv)).setText(getResources().getString(R.string.order_management_main_layout_title));
        //返回按钮
        backIcon = (ImageView) findViewById(R.id.title_left_iv);
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderManagementActivity.this.finish();
            }
        });
    }

    private void initViewPager() {

        viewPager = (ViewPager) this.findViewById(R.id.order_management_main_layout_vPager);

        fragments = new ArrayList<Fragment>();

        fragments.add(runningFragment);
        fragments.add(completeFragment);
        fragments.add(endingFragment);

        pagerAdapter = new MyFragmentPagerAdapter<Fragment>(
                getSupportFragmentManager(), fragments);

        // With three pages and an offscreen limit of 2, all three fragments stay attached
        // whichever page is shown.
        viewPager.setAdapter(pagerAdapter);

        //Retain two side of the page
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        //ViewPager Scrolled slideing event
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Connection and message callbacks from the monitor base class need no action on this screen;
     * only onConnectionFailed is passed on to the base implementation.
     */
    @Override
    public void onSentFailed(Exception e, SentBody requestBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectionSucceed() {

    }

    @Override
    public void onConnectionFailed(Exception e) {
        super.onConnectionFailed(e);
    }

    @Override
    public void onNetworkChanged(NetworkInfo availableNetwork) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onBackPressed() {
        AppLogger.info("rroe", "调用finish======");
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the activity finishes and returning true stops further handling
        // of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageReceived(com.farsunset.cim.nio.mutual.Message message) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reports every touch as handled, so a view given this listener passes no touches on.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_right_search:  // 搜索
                Intent intent = new Intent();
                intent.setClass(OrderManagementActivity.this, SearchByKeyWords.class);
                intent.putExtra("isSkipNewSearch", true);
                intent.putExtra("iSearchKey", 8);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Leaves the activity list that onCreate joined.
        MChatApplication.removeActivity(this);

        super.onDestroy();
        finish();
    }

    //ViewPager滑动界面监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Restyles the tabs for the new page. The branch for the previous tab (currentTab)
         * restores that button's normal background, then the new tab's selected background is set.
         * For example, going from page 0 to page 2 resets runningBtn to corners_left_nom and sets
         * endingBtn to corners_right_press. Selecting the page that is already current only
         * reapplies the selected style.
         */
        @Override
        public void onPageSelected(int position) {

            TranslateAnimation animation = null;
            switch (position) {
                case 0:
                    if (currentTab == 1) {
                        animation = new TranslateAnimation(tabWidth, 0, 0, 0);
                        okBtn.setBackgroundResource(R.drawable.corners_btn_nom);
                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(tabOffset, 0, 0, 0);
                        endingBtn.setBackgroundResource(R.drawable.corners_right_nom);
                    }

                    runningBtn.setBackgroundResource(R.drawable.corners_left_press);
                    break;
                case 1:
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(0, tabWidth, 0, 0);
                        runningBtn.setBackgroundResource(R.drawable.corners_left_nom);
                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(tabOffset, tabWidth, 0, 0);
                        endingBtn.setBackgroundResource(R.drawable.corners_right_nom);
                    }
                    okBtn.setBackgroundResource(R.drawable.corners_content_btn);
                    break;
                case 2:
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(0, tabOffset, 0, 0);
                        runningBtn.setBackgroundResource(R.drawable.corners_left_nom);
                    } else if (currentTab == 1) {
                        animation = new TranslateAnimation(tabWidth, tabOffset, 0, 0);
                        okBtn.setBackgroundResource(R.drawable.corners_btn_nom);
                    }
                    endingBtn.setBackgroundResource(R.drawable.corners_right_press);
                    break;
                default:
                    break;
            }

            // Stored last so the next call sees this page as the previous one.
            currentTab = position;

        }
    }

    //定义按钮监听接口
    public class TabClickListener implements View.OnClickListener {

        /**
         * Pager position this button selects.
         */
        private int tabIndex = 0;

        public TabClickListener(int i) {
            tabIndex = i;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the button styling follows from onPageSelected, which
            // ViewPager calls when the page changes.
            viewPager.setCurrentItem(tabIndex);
        }
    }

}
