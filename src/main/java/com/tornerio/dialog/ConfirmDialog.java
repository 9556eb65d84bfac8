/*
 * Shows a title, a message and two buttons from its layout, and reports the button tapped to a
 * DialogClickListener after closing. Texts, colour and whether the left button shows can be
 * changed at any time after construction; reset brings back both buttons and clears the title.
 */
package com.tornerio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;

/**
 * A question with two buttons; the left one is the refusal, the right one the confirmation. The
 * dialog closes on either and tells the listener which.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface DialogClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private DialogClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.confirm_dialog_left).setOnClickListener(this);
        findViewById(R.id.confirm_dialog_right).setOnClickListener(this);
    }

    /**
     * The title goes into the layout's own text view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.confirm_dialog_title)).setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
    }

    public void setButtonText(String left, String right) {
        ((TextView) findViewById(R.id.confirm_dialog_left)).setText(left);
        ((TextView) findViewById(R.id.confirm_dialog_right)).setText(right);
    }

    /**
     * Another name for setButtonText.
     */
    public void setButtons(String left, String right) { setButtonText(left, right); }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setClickListener(DialogClickListener listener) { setOnDialogClickListener(listener); }

    @Override
    public void onClick(View v) {
        // Dismissing first lets the listener open another dialog straight away; with no listener
        // the buttons just close it.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.confirm_dialog_right) {
            listener.onRightClick();
        } else {
            listener.onLeftClick();
        }
    }

    /** With single true, the dialog has only its right-hand button. */
    public ConfirmDialog(Context context, boolean single) {
        // this(context) sets up the layout first, so the left button exists to hide.
        this(context);
        if (single) {
            findViewById(R.id.confirm_dialog_left).setVisibility(View.GONE);
        }
    }

    /** Back to a plain question: no title, both buttons showing. */
    public void reset() {
        // The message, button texts and colours are left as they were.
        setTitle("");
        findViewById(R.id.confirm_dialog_left).setVisibility(View.VISIBLE);
    }

    public void setButtonTextColor(int color) {
        ((TextView) findViewById(R.id.confirm_dialog_left)).setTextColor(color);
        ((TextView) findViewById(R.id.confirm_dialog_right)).setTextColor(color);
    }
}
