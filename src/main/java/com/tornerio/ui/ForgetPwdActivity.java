/*
 * Sets the pay password for the current session's customer. The phone passed in phoneStr is only
 * displayed. The submit button runs the typed password through CryptoUtils.encrypt and sends it in
 * a GET request. On ReturnCode 1 it marks the application as having a pay password and finishes
 * with RESULT_OK.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CryptoUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

/**
 * Sets a new pay password (passwordType 1) for the phone it is handed (phoneStr); done, it
 * returns RESULT_OK.
 */
public class ForgetPwdActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_password);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.setting_payment_password);
        ((TextView) findViewById(R.id.forget_phone)).setText(getIntent().getStringExtra("phoneStr"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.forget_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = ((EditText) findViewById(R.id.forget_new_password)).getText().toString();
                // Only a password of exactly six characters goes to the backend; anything else
                // leaves the screen as it is.
                if (password.length() != 6) {
                    return;
                }
                // The password is encrypted before it becomes part of the query, alongside the
                // session's customer id.
                ApiClient.getInstance().getRequest(ApiUrls.PAY_PASSWORD_URL + "Method=setpaypass&UserCustomerId="
                        + UserSession.getInstance().userCustomerId + "&pass=" + CryptoUtils.encrypt(password), new TypedCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        // A null answer or any other ReturnCode keeps the screen open, and the
                        // caller gets no result.
                        if (response != null && "1".equals(response.ReturnCode)) {
                            // Kept on the application object, so code that reads isSetPayPassword
                            // sees that a pay password now exists.
                            MChatApplication.getInstance().isSetPayPassword = true;
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    }

                    // A failed request leaves the screen open with nothing shown.
                    @Override
                    public void onError() {
                    }
                });
            }
        });
    }
}
