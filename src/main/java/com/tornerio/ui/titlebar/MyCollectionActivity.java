/*
 * Shows a plain titled page whose back arrow closes the activity.
 */
package com.tornerio.ui.titlebar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * The "me" tab's collection (no extras): its title.
 */
public class MyCollectionActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_plain_info supplies the back_name title and the imageView_back arrow used
        // below.
        setContentView(R.layout.activity_plain_info);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.text45);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
