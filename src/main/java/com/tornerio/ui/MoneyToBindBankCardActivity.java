/*
 * Checks a typed card number, sends it to the wallet endpoint with the user's parameters, and when
 * ReturnCode is "1" hands a BankBean holding only that number back to the caller, then closes. A
 * failed request, or a ReturnCode other than "1", leaves the screen open and shows nothing.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.bean.response.AccountMoneyResponse;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;

/**
 * Binds the card number typed as the withdrawal card on the backend and returns it (result 8888,
 * extra bankBean).
 */
public class MoneyToBindBankCardActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.add_bank);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bind_card_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String number = ((EditText) findViewById(R.id.bind_card_number)).getText().toString().trim();
                // matches() tests the whole trimmed string, so only 12 to 19 ASCII digits pass:
                // "123456789012" is sent, but "1234 5678 9012" fails on the spaces and the tap is
                // ignored with no message.
                if (!number.matches("[0-9]{12,19}")) {
                    return;
                }
                // number is final so the callback can copy it into the returned card; it goes into
                // the query as typed, which the digit check keeps to plain digits.
                ApiClient.getInstance().getRequest(ApiUrls.walletApiUrl + "Method=bindcard" + CommonUtils.getUserParams() + "&BankNo=" + number,
                        new TypedCallback<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse response) {
                                if (response != null && "1".equals(response.ReturnCode)) {
                                    AccountMoneyResponse.TypesBean.BankBean card = new AccountMoneyResponse.TypesBean.BankBean();
                                    card.BankNo = number;
                                    // The caller must test for 8888, not RESULT_OK; BankNo is the
                                    // only field filled on the bean.
                                    setResult(8888, new Intent().putExtra("bankBean", card));
                                    finish();
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        });
    }
}
