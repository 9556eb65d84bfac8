/*
 * Wraps a Dialog built from dialog_supply_result. The OK button only dismisses; the caller's
 * listener runs from the dismiss listener, so it fires however the dialog closes. The count text
 * may be set before or after showDialog.
 */
package com.tornerio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;

/**
 * Tells the user the purchase went out and to how many items; closing it calls the listener.
 */
public class ResultDialog {

    public interface DismissListener {
        void onResultDismissed();
    }

    private final Dialog dialog;
    private final TextView countText;
    private DismissListener dismissListener;

    public ResultDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_supply_result);
        countText = (TextView) dialog.findViewById(R.id.tv_result_count);
        dialog.findViewById(R.id.btn_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The field is read when the dialog closes, so a listener set after construction
                // still gets the call.
                if (dismissListener != null) {
                    dismissListener.onResultDismissed();
                }
            }
        });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void setCount(String count) {
        // The count string is inserted as given into the supply_result_count format.
        countText.setText(dialog.getContext().getString(R.string.supply_result_count, count));
    }
}
