package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * The product attributes step of the industry picker: shows the industry handed over
 * (BigIndustryName, MidIndustryName, SmallIndustryName with their ids, and the map, map1 and
 * Groups extras it carries on).
 */
public class ProductAttributesActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_attributes);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.product_attributes_industry_tv)).setText(intent.getStringExtra("BigIndustryName")
                + " > " + intent.getStringExtra("MidIndustryName") + " > " + intent.getStringExtra("SmallIndustryName"));
    }
}
