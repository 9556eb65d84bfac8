/*
 * Lets the user ask for a payout from their wallet. onCreate parses the withdrawMoney extra as the
 * limit and also shows it as text. The submit button reads the typed amount and rejects anything
 * that is not above zero and at most that limit. Otherwise it sends a withdraw GET request with
 * the user's parameters. Only a ReturnCode of "1" closes the page, handing the amount back as a
 * double.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;
import com.tornerio.bean.response.CommonResponse;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.ApiUrls;
import com.tornerio.utils.CommonUtils;
import com.tornerio.utils.TypedCallback;

/**
 * Asks the backend to pay out an amount, up to the withdrawable money it is handed
 * (withdrawMoney); a request accepted returns result 131 with the amount (requestMoney).
 */
public class WithdrawActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.withdraw_title);
        final double withdrawable = Double.parseDouble(getIntent().getStringExtra("withdrawMoney"));
        ((TextView) findViewById(R.id.withdraw_available)).setText(getIntent().getStringExtra("withdrawMoney"));
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.withdraw_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((EditText) findViewById(R.id.withdraw_amount)).getText().toString();
                final double amount;
                try {
                    // An empty field becomes 0, so it is rejected by the range check below instead
                    // of throwing. Text that is not a number, such as "12a", is caught here and
                    // gets the same message as an out-of-range amount.
                    amount = text.isEmpty() ? 0 : Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    Toast.makeText(WithdrawActivity.this, R.string.withdraw_over, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example with a limit of 50: 0 and 50.01 are rejected, while 50 and 0.5 pass.
                if (amount <= 0 || amount > withdrawable) {
                    Toast.makeText(WithdrawActivity.this, R.string.withdraw_over, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The parsed double is appended, so typing "10" sends Amount=10.0.
                String url = ApiUrls.walletApiUrl + "Method=withdraw" + CommonUtils.getUserParams() + "&Amount=" + amount;
                ApiClient.getInstance().getRequest(url, new TypedCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        if (response != null && "1".equals(response.ReturnCode)) {
                            // Callers must check for result code 131 rather than RESULT_OK to pick
                            // up requestMoney.
                            setResult(131, new Intent().putExtra("requestMoney", amount));
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(WithdrawActivity.this, R.string.connect_timeout_text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
