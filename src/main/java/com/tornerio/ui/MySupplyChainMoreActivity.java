/*
 * Shows the supply chain menu and sends taps on its rows to the matching screens. ButterKnife
 * fills the layout fields in onCreate, and the title is set after that. OnClick maps the tapped
 * view's id to an activity class and starts it, or closes the screen when the back icon is tapped.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;

/**
 * "My supply chain": the entries to the inquiry screens, in the order of the supply chain's menu
 * (my inquiries, purchase orders, my suppliers; my quotes, product management, my buyers).
 */
public class MySupplyChainMoreActivity extends CommonBaseActivity {
    /**
     * Every field is set by ButterKnife.bind in onCreate and is null before that call.
     */
    RelativeLayout rlFirst;
    RelativeLayout rlSecond;
    RelativeLayout rlThird;
    RelativeLayout rlFirst2;
    RelativeLayout rlThread2;
    RelativeLayout rlSecond2;
    LinearLayout llRl;
    LinearLayout llRl2;
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_supply_chain_more);
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_more);
    }

    /**
     * Only the five row ids in the switch choose a screen; the back icon finishes instead, and any
     * other id leaves screen null, so tapping it does nothing.
     */
    public void OnClick(View v) {
        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.rl_first:
                screen = MyInquiryListActivity.class;
                break;
            case R.id.rl_third:
                screen = InquiryMySupplierActivity.class;
                break;
            case R.id.rl_first2:
                screen = MyQuoteActivity.class;
                break;
            case R.id.rl_second2:
                screen = InquiryManagerForProductActivity.class;
                break;
            case R.id.rl_thread2:
                screen = InquiryMyBuyerActivity.class;
                break;
        }
        // The null check keeps the back icon and unknown ids from starting an activity.
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }
}
