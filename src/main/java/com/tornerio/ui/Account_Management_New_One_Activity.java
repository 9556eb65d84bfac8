/*
 * Shows a screen with only a back arrow and a fixed title string; the back arrow finishes the
 * activity.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * The "me" tab's account management (no extras): its title.
 */
public class Account_Management_New_One_Activity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.text47);
        // Finishing returns to the screen that started this one, with no result set.
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
