/*
 * Shows a titled page for one finance entry, taking the title from the financial_entries string
 * array; the back arrow closes it.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * One entry of the industry finance page, by its zhaoMeiType (1 to 7): shows the entry's name.
 */
public class FinancialApplyActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_back_title);
        String[] names = getResources().getStringArray(R.array.financial_entries);
        ((TextView) findViewById(R.id.back_name)).setText(names[Integer.parseInt(getIntent().getStringExtra("zhaoMeiType")) - 1]);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
