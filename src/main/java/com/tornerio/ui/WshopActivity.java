/*
 * Hosts the micro-shop screen: a back arrow that closes it and a container for the shop dashboard.
 * The manage fragment is added only on first creation and only when the caller passed isManager as
 * true. In every other case the container stays empty.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.fragment.WshopingManageFragment;

/**
 * The micro-shop for its manager ("isManager"): its title bar and the shop dashboard.
 */
public class WshopActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshop);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null && getIntent().getBooleanExtra("isManager", false)) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_wshop, new WshopingManageFragment()).commit();
        }
    }
}
