package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.fragment.SearchContactsFragment;

/**
 * The home's company/people search (iSearchKey): hosts the hot contacts tab under its header
 * picture. isBusy tells the tab to ignore taps.
 */
public class SearchByCompanyOrProductOrContasctsActivity extends CommonBaseActivity {
    public boolean isBusy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_company_or_product);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new SearchContactsFragment()).commit();
        }
    }
}
