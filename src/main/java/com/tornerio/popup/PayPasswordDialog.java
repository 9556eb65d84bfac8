/*
 * Shows a full-width focusable popup with a password field and an OK button. OK closes it and
 * passes the entry to the callback set with setCallback, but only when the entry is exactly six
 * characters long.
 */
package com.tornerio.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ui.R;

/**
 * Asks for the six-character pay password over the screen and hands it to the callback. The
 * amount, when above 0, is shown above the entry.
 */
public class PayPasswordDialog extends PopupWindow {

    public interface PayPasswordCallback {
        void onPayPasswordEntered(String payPassword);
    }

    private PayPasswordCallback callback;

    public PayPasswordDialog(Activity activity, String title, String from, double money) {
        super(View.inflate(activity, R.layout.dialog_pay_password, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText passwordEdit = (EditText) getContentView().findViewById(R.id.pay_password_edit);
        // Example: title "Pay" with money 12.5 shows "Pay ￥12.5"; money of 0 or less keeps the
        // layout's own title.
        if (money > 0) {
            ((TextView) getContentView().findViewById(R.id.pay_password_title)).setText(title + " ￥" + money);
        }
        getContentView().findViewById(R.id.pay_password_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                // Any other length leaves the popup open and calls nothing.
                if (password.length() == 6) {
                    dismiss();
                    // Without a callback the popup still closes and the entry is dropped.
                    if (callback != null) {
                        callback.onPayPasswordEntered(password);
                    }
                }
            }
        });
    }

    public void setCallback(PayPasswordCallback callback) {
        this.callback = callback;
    }
}
