package com.tornerio.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.bean.UserDetail;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with an account (phone or user name) and password against the backend; on success the
 * session is filled and stored, and the screen closes back to where sign-in was asked for.
 * Extras: mobilePhone (prefills the account).
 */
public class LoginNewActivity extends CommonBaseActivity implements View.OnClickListener {
    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.login);
        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        accountInput.setText(getIntent().getStringExtra("mobilePhone"));
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_back) {
            finish();
            return;
        }
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.login_empty));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("Account", account);
        params.put("Password", password);
        showProgressDialog(getString(R.string.login_running));
        ApiClient.getInstance().postWithContext(ApiUrls.loginUrl, params, this, new TypedCallback<String>() {
            @Override
            public void onSuccess(String body) {
                hideProgressDialog();
                JSONObject answer = JSON.parseObject(body);
                if ("1".equals(answer.getString("ReturnCode"))) {
                    CommonUtils.saveUserSession(answer.getObject("Data", UserDetail.class));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(answer.getString("Message"));
                }
            }

            @Override
            public void onError() {
                hideProgressDialog();
                ToastUtils.show(getString(R.string.connect_timeout_text));
            }
        });
    }
}
