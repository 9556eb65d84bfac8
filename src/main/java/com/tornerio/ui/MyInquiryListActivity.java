/*
 * Inflates the my-inquiries layout, lets ButterKnife fill the view fields, then sets the title;
 * onClick just closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;
import com.tornerio.view.recycleview.SoleRecyclerView;

/**
 * My inquiries, known by its binding: a title, the count line and a list.
 */
public class MyInquiryListActivity extends CommonBaseActivity {
    /**
     * These fields are set by ButterKnife.bind in onCreate and are null before that call.
     */
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    SoleRecyclerView myinquiryRecyclerview;
    MyTextView topInquiryNumberTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inquiry_list);
        ButterKnife.bind(this);
        // backName is only set once bind above has run, so this line must come after it.
        backName.setText(R.string.supply_title_my_inquiry);
    }

    public void onClick() {
        finish();
    }
}
