package com.farsunset.ichat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * A chat with a friend: shows the friend it was handed; the messages come from the IM server, which isn't part of this app. isCheck tells it to reload the friend's remark name.
 */
public class ChatFriendMessageActivity extends CommonBaseActivity {
    public static boolean isCheck;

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
