package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.fragment.SoftCopyrightFragment;

/**
 * Hosts a company's software copyrights (SoftCopyrightFragment). Extras: companyName, companyID,
 * as the company timeline takes them.
 */
public class SoftCopyrightActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_copyright);
        ((TextView) findViewById(R.id.title_mid_tv)).setText(getIntent().getStringExtra("companyName"));
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_soft_copyright, SoftCopyrightFragment.newInstance(
                    getIntent().getStringExtra("companyName"), getIntent().getStringExtra("companyID"))).commit();
        }
    }
}
