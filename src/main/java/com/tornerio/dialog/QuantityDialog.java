/*
 * Builds its own layout in code, an input for digits beside a confirm label, and passes a valid
 * number to the listener after closing; invalid input leaves the dialog open without a message.
 */
package com.tornerio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;

/**
 * Asks for a quantity (a whole number of 1 or more) and hands it to its listener.
 */
public class QuantityDialog extends Dialog {

    public interface OnQuantitySetListener {
        void onQuantitySet(int quantity);
    }

    private final EditText quantityEdit;
    private OnQuantitySetListener listener;

    public QuantityDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        quantityEdit = new EditText(context);
        quantityEdit.setId(R.id.quantity_dialog_edit);
        quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView ok = new TextView(context);
        ok.setId(R.id.quantity_dialog_ok);
        ok.setText(R.string.confirm);
        // Padding is in pixels, not dp.
        ok.setPadding(24, 24, 24, 24);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = quantityEdit.getText().toString();
                // At most six digits keeps parseInt within int range (999999 at most); the second
                // test turns away "0" and "000".
                if (text.matches("[0-9]{1,6}") && Integer.parseInt(text) > 0) {
                    dismiss();
                    if (listener != null) {
                        listener.onQuantitySet(Integer.parseInt(text));
                    }
                }
            }
        });
        // Zero width with weight 1 lets the input take all the width the confirm label leaves.
        layout.addView(quantityEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Prefills the input; no range check is made until confirm.
     */
    public void setQuantity(int quantity) {
        quantityEdit.setText(String.valueOf(quantity));
    }

    public void setOnQuantitySetListener(OnQuantitySetListener listener) {
        this.listener = listener;
    }
}
