/*
 * Inflates the my-supplier screen, binds its views through ButterKnife and sets the title. Unlike
 * the buyer screen, its OnClick receives the view and closes the screen only for imageView_back.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;
import com.tornerio.view.PullDownView;

/**
 * My suppliers, known by its binding: a title and a paged list.
 */
public class InquiryMySupplierActivity extends CommonBaseActivity {
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    TextView customEmptyTv1;
    TextView customEmptyTv2;
    RelativeLayout rlRoot;
    PullDownView mysupplierListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_my_supplier);
        // Comes before the title is written, because backName stays null until binding.
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_my_supplier);
    }

    /**
     * Any view other than imageView_back is ignored.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.imageView_back) {
            finish();
        }
    }
}
