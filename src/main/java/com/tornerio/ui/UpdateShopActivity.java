/*
 * Edits one shop text field and saves it to the backend. The type extra picks the field once in
 * onCreate: "2" means the shop name, and anything else, including an absent extra, means the
 * description. That choice, kept in isName, then sets the title, the empty-input check, the
 * request key and the result key. The save button trims the input and passes it to save. save
 * posts it, and only when the backend reports IsSuccess does it return RESULT_OK with the new text
 * and close.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.TypedCallback;
import com.tornerio.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the shop's name (type "2") or description (any other type), shown first as
 * "dateString": saves it to the backend and returns it as "shopName" or "shopDesice".
 */
public class UpdateShopActivity extends CommonBaseActivity {
    private boolean isName;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_shop);
        isName = "2".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.back_name)).setText(isName ? R.string.shop_name : R.string.shop_desc);
        input = (EditText) findViewById(R.id.et_update_shop);
        input.setText(getIntent().getStringExtra("dateString"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_update_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(input.getText().toString().trim());
            }
        });
    }

    private void save(final String value) {
        // Only a name must be non-empty; a blank description is sent as an empty string. Input of
        // only spaces, such as "   ", has already been trimmed to "" and so counts as empty.
        if (isName && TextUtils.isEmpty(value)) {
            Toast.makeText(this, R.string.shop_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("UserKey", MChatApplication.getInstance().UserKey);
        params.put("UserCustomerId", UserSession.getInstance().userCustomerId);
        // The same value goes under either ShopName or CompanyDesc, so one endpoint serves both
        // fields.
        params.put(isName ? "ShopName" : "CompanyDesc", value);
        ApiClient.getInstance().postWithContext(ApiUrls.updateShopUrl, params, this, new TypedCallback<CommonResponse>(CommonResponse.class) {
            @Override
            public void onSuccess(CommonResponse response) {
                if (response != null && response.IsSuccess) {
                    setResult(RESULT_OK, new Intent().putExtra(isName ? "shopName" : "shopDesice", value));
                    finish();
                } else {
                    // A reply that parsed but failed shows the backend's Message; with no reply
                    // object at all, the generic submit-failure text is shown instead.
                    Toast.makeText(UpdateShopActivity.this, response == null ? getString(R.string.submit_fail) : response.Message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                Toast.makeText(UpdateShopActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
