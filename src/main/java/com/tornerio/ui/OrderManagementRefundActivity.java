/*
 * The submit button reads the reason field, and only a non-blank reason goes back to the caller,
 * with result code 3333, before the screen closes. The back icon just closes the screen, so the
 * caller gets no 3333 result.
 */
package com.tornerio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.CommonBaseActivity;

/**
 * Asks the reason for a refund and returns it (result 3333, extra refundText).
 */
public class OrderManagementRefundActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_layout);
        ((TextView) findViewById(R.id.back_name)).setText(R.string.orders_refund_title);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.order_refund_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a reason of only spaces counts as empty and the
                // tap is ignored with no message.
                String reason = ((EditText) findViewById(R.id.order_refund_reason)).getText().toString().trim();
                if (!reason.isEmpty()) {
                    // The caller must test for 3333, not RESULT_OK, and read the text from
                    // refundText.
                    setResult(3333, new Intent().putExtra("refundText", reason));
                    finish();
                }
            }
        });
    }
}
