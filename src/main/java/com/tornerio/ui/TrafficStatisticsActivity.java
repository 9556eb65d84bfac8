/*
 * Shows traffic statistics in two swipeable tabs: search engine traffic and mobile call
 * statistics. onCreate builds parallel lists of fragments and titles in the same order and hands
 * both to SearchTabAdapter. It then links the tab bar to the pager, so selecting a tab and swiping
 * the pages stay in step.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tornerio.adapter.SearchTabAdapter;
import com.tornerio.ui.fragment.MobileStatisticsFragment;
import com.tornerio.ui.fragment.SearchStatisticsFragment;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 名  称：流量统计
 */

public class TrafficStatisticsActivity extends CommonBaseActivity {
    private TextView titleText;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> tabTitles;

    private SearchTabAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_statistics);
        titleText = (TextView) findViewById(R.id.title_mid_tv);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText("流量统计");

        tabLayout = (TabLayout) findViewById(R.id.tab_fragment_title);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment_pager);

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        fragments.add(new SearchStatisticsFragment());
        fragments.add(new MobileStatisticsFragment());

        tabTitles.add("搜索引擎流量统计");
        tabTitles.add("移动电话拨打统计");

        // setupWithViewPager removes these tabs and recreates one per adapter page from the
        // adapter's page titles. The titles must therefore stay in the same order as the
        // fragments.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        tabAdapter = new SearchTabAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);

        //TabLayout和ViewPager建立联系
        tabLayout.setupWithViewPager(viewPager);

    }
}
