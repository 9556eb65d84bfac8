/*
 * Inflates the product manager screen with its title bar, tab bar and pager, lets ButterKnife fill
 * the fields, and sets the middle title text. OnClick takes no view and simply closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;

/**
 * Product management for inquiries, known by its binding: a title over tabs and their pages.
 */
public class InquiryManagerForProductActivity extends CommonBaseActivity {
    ImageView titleLeftIv;
    MyTextView titleMidTv;
    MyTextView titleRightTv;
    RelativeLayout titleTopHeader;
    TabLayout tlTitle;
    ViewPager vpContent;
    RelativeLayout rlRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_manager_for_product);
        // Bound before titleMidTv is written, because the field is null until then.
        ButterKnife.bind(this);
        titleMidTv.setText(R.string.supply_title_product_manager);
    }

    public void OnClick() {
        finish();
    }
}
