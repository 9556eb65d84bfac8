/*
 * Inflates the offer detail screen, has ButterKnife fill its title, empty-state and list fields,
 * and sets the title text. OnClick closes the screen without checking which view called it.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.view.MyTextView;
import com.tornerio.view.PullDownView;

/**
 * The offers of an inquiry, known by its binding: a title and a paged list.
 */
public class InquiryOfferDetialActivity extends CommonBaseActivity {
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    ImageView customEmptyIv;
    TextView customEmptyTv1;
    TextView customEmptyTv2;
    PullDownView offerdetialListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_offer_detail);
        // Needed before backName.setText, which would otherwise act on a null field.
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_offer_detail);
    }

    public void OnClick() {
        finish();
    }
}
