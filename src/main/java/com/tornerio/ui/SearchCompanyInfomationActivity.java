/*
 * Shows one company's details under a fixed company-info title. onCreate reads the companyBean
 * extra as a JSON string, parses it with fastjson and copies its CompanyName, CompanyAddress and
 * MobilePhone values into three text views; the back arrow closes the page. Nothing is fetched
 * from the network, so the page shows only what the caller put in the extra.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A company's page, showing the company it was handed (the companyBean extra, a JSON record):
 * name, address and phone.
 */
public class SearchCompanyInfomationActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company_info);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A key absent from the record gives null from getString, and a TextView shows null as
        // empty text.
        JSONObject company = JSON.parseObject(getIntent().getStringExtra("companyBean"));
        ((TextView) findViewById(R.id.title_mid_tv)).setText(R.string.company_info);
        ((TextView) findViewById(R.id.tv_company_name)).setText(company.getString("CompanyName"));
        ((TextView) findViewById(R.id.tv_company_address)).setText(company.getString("CompanyAddress"));
        ((TextView) findViewById(R.id.tv_company_phone)).setText(company.getString("MobilePhone"));
    }
}
