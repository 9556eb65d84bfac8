/*
 * Inflates the product list screen, lets ButterKnife fill its title, empty-state and list fields,
 * and writes the title text. OnClick closes the screen for any caller.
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
import com.tornerio.view.PullDownView;

/**
 * The products of the inquiries, known by its binding: a title and a paged list.
 */
public class InquiryProductListActivity extends CommonBaseActivity {
    ImageView imageViewBack;
    MyTextView titleRightTv;
    MyTextView backName;
    TextView customEmptyTv1;
    TextView customEmptyTv2;
    RelativeLayout rlRoot;
    PullDownView productListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_list);
        // Has to run before backName is used, because only the binding assigns it.
        ButterKnife.bind(this);
        backName.setText(R.string.supply_title_product_list);
    }

    /**
     * Takes no view, so there is no id check.
     */
    public void OnClick() {
        finish();
    }
}
