package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A person's page: shows the person it was handed (name, company and the other extras of the news page's author). needRefresh tells it to reload the remark name.
 */
public class PersonanInformationActivity extends CommonBaseActivity {
    public static boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_handed_info);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("othersName"));
        ((TextView) findViewById(R.id.social_info)).setText(getIntent().getStringExtra("Company"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
