/*
 * Fills the shared empty-hint layout with a fixed title and prompt, loads no data, and closes when
 * the back arrow is tapped.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * Tells the shop's manager that no WeChat public number is bound to the shop yet.
 */
public class WShopPromptActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the findViewById calls below would return null and
        // crash.
        setContentView(R.layout.activity_empty_hint);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.wshop_bind_title);
        ((TextView) findViewById(R.id.tv_empty_hint)).setText(R.string.wshop_bind_prompt);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the screen underneath, with no result set.
                finish();
            }
        });
    }
}
