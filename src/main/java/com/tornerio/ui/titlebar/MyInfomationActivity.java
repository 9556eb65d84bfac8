/*
 * Fills the header views from UserSession through showUser and sends taps on the avatar and
 * industry rows to their editing screens. Any other registered click, the back arrow, closes the
 * screen.
 */
package com.tornerio.ui.titlebar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.MyHeadImgDetailActivity;
import com.tornerio.ui.MyInfoMultiActivity;
import com.tornerio.utils.UserSession;
import com.tornerio.view.RoundImageView;

/**
 * The signed-in user's information, opened from the "me" tab's header (extras args,
 * backgroundImg): the avatar (tap: MyHeadImgDetailActivity), the name and phone, and the
 * industry (tap: MyInfoMultiActivity); shown again when the user comes back.
 */
public class MyInfomationActivity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infomation);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.my_information);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.info_head_img).setOnClickListener(this);
        findViewById(R.id.info_industry).setOnClickListener(this);
        // onRestart doesn't run on the first start, so the first display has to come from here.
        showUser();
    }

    /**
     * Reads every field from the session on each call and keeps no copy. A later call therefore
     * shows whatever the session holds at that moment.
     */
    private void showUser() {
        UserSession session = UserSession.getInstance();
        ((RoundImageView) findViewById(R.id.iv_heading)).setUserHeadImageUrl(session.headImageUrl);
        ((TextView) findViewById(R.id.tv_user_name)).setText(session.nickName);
        ((TextView) findViewById(R.id.tv_user_phone)).setText(session.phone);
        ((TextView) findViewById(R.id.info_industry)).setText(getString(R.string.industry_row, session.bigIndustryName,
                session.midIndustryName, session.smallIndustryName));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.info_head_img) {
            // from 1 is the value this screen passes; the company settings screen opens the same
            // activity with 2.
            startActivity(new Intent(this, MyHeadImgDetailActivity.class)
                    .putExtra("from", 1).putExtra("title", getString(R.string.head_img)));
        } else if (v.getId() == R.id.info_industry) {
            startActivity(new Intent(this, MyInfoMultiActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to this screen after it was stopped, for example from
        // either editing screen.
        showUser();
    }
}
