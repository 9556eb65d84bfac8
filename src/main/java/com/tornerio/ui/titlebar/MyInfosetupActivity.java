/*
 * Opens the password, accounts and exit screens from three rows. The screen closes itself when the
 * accounts or exit screen finishes with result code 101. Any other click, the back arrow, closes
 * it at once.
 */
package com.tornerio.ui.titlebar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.ExitActivity;
import com.tornerio.ui.ModifyPasswordActivity;
import com.tornerio.ui.MultAccoutManageActivity;

/**
 * The "me" tab's settings: change the password, the device's accounts, and exit or log out (a
 * logout, result 101 from either, closes this screen too).
 */
public class MyInfosetupActivity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_setup);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.text50);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.setup_modify_password).setOnClickListener(this);
        findViewById(R.id.setup_accounts).setOnClickListener(this);
        findViewById(R.id.setup_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setup_modify_password) {
            // Started without a result, so nothing done on the password screen closes this one.
            startActivity(new Intent(this, ModifyPasswordActivity.class).putExtra("from", 0));
        } else if (v.getId() == R.id.setup_accounts) {
            // Both screens share request code 101, so onActivityResult treats them alike.
            startActivityForResult(new Intent(this, MultAccoutManageActivity.class), 101);
        } else if (v.getId() == R.id.setup_exit) {
            startActivityForResult(new Intent(this, ExitActivity.class), 101);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 101. Backing out of either screen
        // gives RESULT_CANCELED (0), which leaves this screen open.
        if (requestCode == 101 && resultCode == 101) {
            finish();
        }
    }
}
