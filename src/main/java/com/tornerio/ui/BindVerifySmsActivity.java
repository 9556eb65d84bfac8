package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.ui.R;

/**
 * The SMS check of the bound phone before the verification: the phone binding's screen for the
 * phone it is handed; a right code opens the verification. Extras: phones (shown), userName,
 * NotGoMain, isFrom.
 */
public class BindVerifySmsActivity extends BindIphoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.bind_verify_sms);
        phoneInput.setText(getIntent().getStringExtra("phones"));
        phoneInput.setEnabled(false);
        confirmAction = "CheckCode";
    }

    @Override
    protected void onConfirmed(String phone) {
        startActivity(new Intent(this, NewPersionAutoManagerActivity.class));
        finish();
    }
}
