/*
 * Shows two values handed in by the caller and loads nothing itself. The id extra becomes the
 * title-bar text and the UserCustomerID extra fills the social_info view. The back arrow closes
 * the page.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A business-news post's page (id, UserCustomerID, type): shows the post and author it was handed.
 */
public class ZhaopianqiangMainActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_handed_info);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("id"));
        ((TextView) findViewById(R.id.social_info)).setText(getIntent().getStringExtra("UserCustomerID"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
