/*
 * Shows a page with the title and hintText extras, both supplied by the caller.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A page that has nothing to offer: the title and hint text its caller hands over.
 */
public class EmptyHintActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_hint);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_empty_hint)).setText(getIntent().getStringExtra("hintText"));
        // No result is set; the back arrow just returns to the caller.
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
