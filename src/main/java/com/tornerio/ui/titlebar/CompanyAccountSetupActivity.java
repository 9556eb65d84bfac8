/*
 * Shows the session's company name and opens the logo screen or the company-information screen
 * from two rows. Any other click closes the screen; the back arrow is the only other view
 * registered.
 */
package com.tornerio.ui.titlebar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.MyCompanyInfoActivity;
import com.tornerio.ui.MyHeadImgDetailActivity;
import com.tornerio.utils.UserSession;

/**
 * The "me" tab's company account settings: the company's logo (MyHeadImgDetailActivity, from 2)
 * and its information (MyCompanyInfoActivity, Aid).
 */
public class CompanyAccountSetupActivity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_account_setup);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.enterprise_account_settings);
        ((TextView) findViewById(R.id.company_setup_name)).setText(UserSession.getInstance().companyName);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.company_setup_logo).setOnClickListener(this);
        findViewById(R.id.company_setup_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.company_setup_logo) {
            // MyHeadImgDetailActivity gets from 2 and the company_logo title here. The user
            // information screen opens the same activity with from 1.
            startActivity(new Intent(this, MyHeadImgDetailActivity.class)
                    .putExtra("from", 2).putExtra("title", getString(R.string.company_logo)));
        } else if (v.getId() == R.id.company_setup_info) {
            // Aid carries the session's accountId.
            startActivity(new Intent(this, MyCompanyInfoActivity.class).putExtra("Aid", UserSession.getInstance().accountId));
        } else {
            finish();
        }
    }
}
