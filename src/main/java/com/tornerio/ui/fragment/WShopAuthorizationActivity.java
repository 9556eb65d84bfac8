/*
 * Shows a title bar whose back arrow closes the screen, then waits for pushed messages through
 * CIMMonitorFragmentActivity's onMessageReceived callback. When a message of type "500" carries
 * one of the two listed contents, it opens WshopActivity with isManager set to true and finishes
 * itself.
 */
package com.tornerio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tornerio.ui.WshopActivity;
import com.example.ui.R;
import com.farsunset.cim.nio.mutual.Message;
import com.farsunset.ichat.app.CIMMonitorFragmentActivity;

/**
 * 用于处理微店授权成功后的返回结果
 */

public class WShopAuthorizationActivity extends CIMMonitorFragmentActivity {

    private void initTitleBar() {
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_mid_tv)).setText("绑定微信公众号");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wshop_authorization);
        initTitleBar();
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        // Putting the constants first in these equals calls means a message with a null type or
        // content fails the test instead of throwing.
        if ("500".equals(message.getType()) && ("授权".equals(message.getContent()) || "关注".equals(message.getContent()))) {
            Intent intent = new Intent();
            intent.setClass(this, WshopActivity.class);
            intent.putExtra("isManager", true);
            startActivity(intent);
            finish();
        }
    }
}
