/*
 * Lets the user set a six-character payment password by typing it twice. initViews binds the
 * title, back button, confirm button and both fields, with this activity as the click listener.
 * onClick checks both entries in order and, when they pass, sends the encrypted password in a GET
 * request keyed by the session's user id. The reply sets the application-wide isSetPayPassword
 * flag and shows a success or failure toast; only success closes the screen.
 */
package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CryptoUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;
import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.farsunset.ichat.util.StringUtils;

/**
 * 设置支付密码
 */

public class SetPaymentPasswordActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backImage;
    private EditText passwordOneEdit;
    private EditText passwordTwoEdit;
    private TextView enterButton;

    /**
     * Called from onCreate after setContentView, because findViewById only finds views in the
     * inflated layout.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.back_name);
        titleText.setText(R.string.setting_payment_password);
        backImage = (ImageView) findViewById(R.id.imageView_back);
        backImage.setOnClickListener(this);
        enterButton = (TextView) findViewById(R.id.txt_enter_btn);
        enterButton.setOnClickListener(this);
        passwordOneEdit = (EditText) findViewById(R.id.edit_one_passward);
        passwordTwoEdit = (EditText) findViewById(R.id.edit_two_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.txt_enter_btn:
                String passwordOne = passwordOneEdit.getText().toString();
                String passwordTwo = passwordTwoEdit.getText().toString();
                // The checks run in this order and stop at the first failure, each with its own
                // toast: first field empty, first length not 6, second field empty, second length
                // not 6, then mismatch. For example, "12345" and "123456" stop at the first length
                // check, so the mismatch is never reported.
                if (StringUtils.isEmpty(passwordOne)) {
                    Toast.makeText(this, R.string.editpayment_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked here, so any six characters pass this code.
                if (passwordOne.length() != 6) {
                    Toast.makeText(this, R.string.password_lenth, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(passwordTwo)) {
                    Toast.makeText(this, R.string.edit_two_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (passwordTwo.length() != 6) {
                    Toast.makeText(this, R.string.two_password_lenth, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!passwordOne.equals(passwordTwo)) {
                    Toast.makeText(this, R.string.err_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password is passed through CryptoUtils.encrypt before it is appended.
                // Method, user id and password all travel as query parameters of a GET request.
                String url = ApiUrls.PAY_PASSWORD_URL + "Method=setpaypass&UserCustomerId=" + UserSession.getInstance().userCustomerId + "&pass=" + CryptoUtils.encrypt(passwordOne);
                ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        // Success needs a non-null response, IsSuccess true and ReturnCode "1".
                        // Any other reply clears the flag and keeps the screen open.
                        if (commonResponse != null && commonResponse.IsSuccess && commonResponse.ReturnCode.equals("1")) {
                            Toast.makeText(SetPaymentPasswordActivity.this, R.string.setting_success, Toast.LENGTH_SHORT).show();
                            finish();
                            // Runs after finish(), which only schedules closing the screen, so the
                            // flag is still set.
                            MChatApplication.getInstance().isSetPayPassword = true;
                        } else {
                            MChatApplication.getInstance().isSetPayPassword = false;
                            Toast.makeText(SetPaymentPasswordActivity.this, R.string.setting_fail, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpaymentpassword_layout);
        initViews();
    }
}
