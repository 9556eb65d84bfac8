/*
 * Shows a recommended group's name as the screen title and its number, from the GroupNo extra
 * formatted through the group_no string, in the info line. The back arrow closes the screen. It
 * uses the same layout as the group information screen and only sets text on it.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A recommended group: shows the group it was handed (GroupID, GroupName, GroupNo, QunZhuUserCustomerId, Big/Mid/SmallIndustryId).
 */
public class GroupTuiJianIndustry extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_handed_info);
        ((TextView) findViewById(R.id.back_name)).setText(getIntent().getStringExtra("GroupName"));
        ((TextView) findViewById(R.id.social_info)).setText(getString(R.string.group_no, getIntent().getStringExtra("GroupNo")));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
