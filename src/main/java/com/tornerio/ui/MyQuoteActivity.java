/*
 * Inflates the my-quotes layout, lets ButterKnife bind the tab and pager fields, sets the title,
 * and closes when the left title icon is tapped.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;

/**
 * My quotes, known by its binding: a title over tabs and their pages.
 */
public class MyQuoteActivity extends CommonBaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate; null before that call.
     */
    MyTextView titleRightTv;
    ViewPager mVpContent;
    TextView mTvTitle;
    TabLayout mTlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quote);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.supply_title_my_quote);
        // The back icon is found by id here, not through a bound field.
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
    }
}
