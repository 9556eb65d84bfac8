/*
 * Shows a business contacts screen with its info line emptied and a back icon that closes it.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * The business contacts search. needRefresh tells it to reload the contacts (a remark name changed).
 */
public class SearchBusinessContactActivity extends CommonBaseActivity {
    /**
     * Static, so it is shared by every instance and stays false until another screen sets it.
     */
    public static boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_handed_info);
        ((TextView) findViewById(R.id.back_name)).setText(getString(R.string.business_contacts));
        ((TextView) findViewById(R.id.social_info)).setText("");
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
