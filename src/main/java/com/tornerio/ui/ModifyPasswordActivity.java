/*
 * Lets the user change a password: the confirm action checks the form, encrypts the values and
 * posts them to ApiUrls.modifyPasswordUrl, and the reply decides whether the screen closes. The
 * "from" extra is read once in onCreate into fromType, which shapes both the form and the request.
 * With fromType 0 the old password is required and sent as "Password"; with 1 only the new one is
 * sent. onClick does all validation and builds the parameter map, then hands it to
 * submitPasswordChange, whose callback reads the plain-text reply.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CryptoUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页面
 * <p>
 * from 为 1 时不显示原始密码输入框，无需输入原始密码
 */
public class ModifyPasswordActivity extends CommonBaseActivity implements View.OnClickListener {


    private EditText newPasswordEt;
    private EditText confirmPasswordEt;
    private EditText oldPasswordEt;
    private TextView rightTitleTv;
    /**
     * Holds the "from" extra, 0 when absent. onCreate reads it to hide the old-password field, and
     * onClick reads it to pick the validation and the request shape.
     */
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        fromType = getIntent().getIntExtra("from", 0);
        newPasswordEt = (EditText) findViewById(R.id.password_et);
        confirmPasswordEt = (EditText) findViewById(R.id.password_confirm_et);
        oldPasswordEt = (EditText) findViewById(R.id.password_old_et);

        ((TextView) findViewById(R.id.title_mid_tv)).setText(getResources().getString(R.string.update_password));
        rightTitleTv = (TextView) findViewById(R.id.title_right_tv);
        rightTitleTv.setText(getResources().getString(R.string.ok));
        rightTitleTv.setOnClickListener(this);

        // Only the value 1 hides the field; any other value leaves it visible.
        if (fromType == 1) {
            oldPasswordEt.setVisibility(View.GONE);
        }
        findViewById(R.id.title_left_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv://点击确定按钮
                String oldPassword = "";
                // Only fromType 0 checks the old password. For any other value it stays the empty
                // string set just above.
                if (fromType == 0) {
                    oldPassword = oldPasswordEt.getText().toString();
                    if (StringUtils.isEmpty(oldPassword)) {
                        Toast.makeText(this, "原始密码不能为空!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String password = newPasswordEt.getText().toString();
                String confirmPassword = confirmPasswordEt.getText().toString();
                if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword)) {
                    Toast.makeText(this, "提现密码不能设置为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (password.length() < 8 || password.length() > 20) {
                    Toast.makeText(this, getString(R.string.text17), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!password.equals(confirmPassword)) {
                    Toast.makeText(this, "两次密码设置不一致!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("userCustomerID", UserSession.getInstance().userCustomerId);
                // Both passwords are upper-cased before CryptoUtils.encrypt, so "abcd1234" and
                // "ABCD1234" submit the same value.
                data.put("NewPassword", CryptoUtils.encrypt(confirmPassword.toUpperCase()));
                data.put("UserKey", MChatApplication.getInstance().UserKey);

                // The type passed on is the reverse of fromType. fromType 1 posts with type 0, and
                // the old-password path posts with type 1. The callback reads the reply
                // differently for each.
                if (fromType == 1) {
                    submitPasswordChange(ApiUrls.modifyPasswordUrl, data, 0);
                } else {
                    data.put("Password", CryptoUtils.encrypt(oldPassword.toUpperCase()));
                    submitPasswordChange(ApiUrls.modifyPasswordUrl, data, 1);
                }


        }
    }

    /**
     * 修改密码
     */
    private void submitPasswordChange(String url, Map<String, String> param, final int type) {
        // Posts through ApiClient with the application context. onSuccess casts the response to
        // String and routes it to handleResult. onError has no body, so a failed request leaves
        // the screen open with no message.
        ApiClient.getInstance().postWithContext(url, param, getApplicationContext(), new TypedCallback(String.class) {
            public void handleResult(String result) {
                if (result != null) {
                    if (type == 1) {
                        // The reply is tested only by its ending. Text ending in "True" counts as
                        // success and closes the screen, text ending in "False" shows the
                        // wrong-old-password message, and anything else shows nothing.
                        if (result.endsWith("True")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.successfully_update), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (result.endsWith("False")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.account_with_old_psd_err), Toast.LENGTH_SHORT).show();
                        }
                    } else if (type == 0) {
                        // Without an old password there is no failure branch: only a reply ending
                        // in "True" has an effect.
                        if (result.endsWith("True")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.successfully_update), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResult((String) response);
            }

            @Override
            public void onError() {
            }
        });
    }

}
