/*
 * Inflates the my-buyer screen, binds its views with ButterKnife and sets the title from
 * supply_title_my_buyer.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;

/**
 * My buyers, known by its binding: a title and a list.
 */
public class InquiryMyBuyerActivity extends CommonBaseActivity {
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    TextView customEmptyTv1;
    TextView customEmptyTv2;
    RelativeLayout rlRoot;
    SoleRecyclerView myBuyerRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_my_buyer);
        // Bind first, because only the binding assigns backName.
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_my_buyer);
    }

    /**
     * Closes the screen whichever view triggered it, because no view is passed in to check.
     */
    public void OnClick() {
        finish();
    }
}
