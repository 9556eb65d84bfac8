/*
 * Shows the purchase id as the title and the buyer's customer id as the body text, both read from
 * the intent extras named below; the back icon closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A purchase request's page: shows the request and the buyer it was handed.
 */
public class PurchaseDetailsActivity extends CommonBaseActivity {
    /**
     * Callers put their extras under these keys; a missing extra leaves its text view empty, since
     * setText(null) shows no text.
     */
    public static final String EXTRA_USER_CUSTOMER_ID = "UserCustomerId";
    public static final String EXTRA_PURCHASE_ID = "WoYaoCaiGouID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_handed_info);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra(EXTRA_PURCHASE_ID));
        ((TextView) findViewById(R.id.social_info)).setText(getIntent().getStringExtra(EXTRA_USER_CUSTOMER_ID));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
