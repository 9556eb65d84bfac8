/*
 * Hosts a ProductCategoryFragment in the fl_wshop container, below a titled bar whose left icon
 * closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.fragment.ProductCategoryFragment;

/**
 * The shop's product categories on their own screen: the goods hub's category tab.
 */
public class ProductCategoryActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshop);
        ((TextView) findViewById(R.id.title_mid_tv)).setText(R.string.product_category);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_wshop, new ProductCategoryFragment()).commit();
        }
    }
}
