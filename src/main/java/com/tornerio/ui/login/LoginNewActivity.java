package com.tornerio.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Intent;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.ui.MainActivity;
import com.tornerio.utils.LoginManager;
import com.tornerio.view.ToastUtils;

/**
 * Signs in with an account (phone or user name) and password against the backend; on success the
 * session is filled and stored, and the screen closes back to where sign-in was asked for.
 * Extras: mobilePhone (prefills the account); NotGoMain (true: don't open the launcher after a
 * sign-in that has no screen under it, as after a logout, which starts this screen alone).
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
        showProgressDialog(getString(R.string.login_running));
        final LoginManager login = new LoginManager(this, 1, true);
        login.setLoginListener(new LoginManager.LoginListener() {
            @Override
            public void onLoginResult(boolean success) {
                hideProgressDialog();
                if (success) {
                    boolean onlyScreen = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
                    if (!getIntent().getBooleanExtra("NotGoMain", false) && onlyScreen) {
                        startActivity(new Intent(LoginNewActivity.this, MainActivity.class));
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(login.getMessage());
                }
            }

            @Override
            public void onLoginError() {
                hideProgressDialog();
                ToastUtils.show(getString(R.string.connect_timeout_text));
            }
        });
        login.login(account, password);
    }
}
