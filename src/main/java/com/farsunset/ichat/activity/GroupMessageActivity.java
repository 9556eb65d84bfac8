package com.farsunset.ichat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A group's chat: shows the group it was handed (GroupID, GroupName, GroupLogo, UserType, GroupImageUrl, GroupType); the messages come from the IM server, which isn't part of this app.
 */
public class GroupMessageActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_handed_info);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("GroupName"));
        ((TextView) findViewById(R.id.social_info)).setText("1".equals(getIntent().getStringExtra("UserType")) ? getString(R.string.group_owner) : "");
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
