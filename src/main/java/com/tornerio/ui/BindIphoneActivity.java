package com.tornerio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.bean.UserDetail;
import com.farsunset.ichat.db.UserDetailDBManager;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;
import com.tornerio.view.ToastUtils;

/**
 * Binding a phone number to the account, asked before the verification: the user types the phone,
 * asks for a code (the backend sends it by SMS), types it and confirms; the backend binds the phone,
 * the stored user and the session take it as bound, and the screen closes back to its caller.
 * Extras: NotGoMain, isFrom (each caller sets NotGoMain and goes on from its own screen).
 */
public class BindIphoneActivity extends CommonBaseActivity implements View.OnClickListener {
    protected EditText phoneInput;
    private EditText codeInput;
    /** The backend's action that checks the code on confirming. */
    protected String confirmAction = "BindPhone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.bind_phone);
        phoneInput = (EditText) findViewById(R.id.bind_phone_input);
        codeInput = (EditText) findViewById(R.id.bind_code_input);
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.bind_send_code).setOnClickListener(this);
        findViewById(R.id.bind_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.imageView_back) {
            finish();
            return;
        }
        final String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (phone.isEmpty() || (v.getId() == R.id.bind_submit && code.isEmpty())) {
            ToastUtils.show(getString(phone.isEmpty() ? R.string.bind_phone_empty : R.string.bind_code_empty));
            return;
        }
        String action = v.getId() == R.id.bind_send_code ? "SendCode" : confirmAction;
        ApiClient.getInstance().getRequest(ApiUrls.ACCOUNT_URL + action + "&Mobile=" + phone + "&Code=" + code
                + CommonUtils.getUserParams(), new TypedCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                ToastUtils.show(response.Message);
                if ("1".equals(response.ReturnCode) && v.getId() == R.id.bind_submit) {
                    onConfirmed(phone);
                }
            }

            @Override
            public void onError() {
                ToastUtils.show(getString(R.string.connect_timeout_text));
            }
        });
    }

    /** The code was right: the phone is the user's, bound. */
    protected void onConfirmed(String phone) {
        UserDetail user = UserDetailDBManager.getManager().getCurrentUser();
        user.Mobile = phone;
        user.BindStatus = "已绑定";
        CommonUtils.saveUserSession(user);
        finish();
    }
}
