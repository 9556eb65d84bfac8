/*
 * Shows a message with cancel and confirm buttons; only confirming reaches the caller, as one
 * empty message to the handler, and either button closes the dialog.
 */
package com.tornerio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.ui.R;

/**
 * Asks to confirm a removal. Confirming sends message 3002 to the screen's handler, or 3002 plus
 * the type given (3003 for type 1), and closes the dialog, as cancelling does.
 */
public class CancelGalleryDialog extends Dialog implements View.OnClickListener {
    private final Handler handler;
    private final int type;
    private final TextView messageView;

    public CancelGalleryDialog(Context context, String message, Handler handler) {
        // Type 0 is the default, so confirming sends what 3002.
        this(context, message, handler, 0);
    }

    public CancelGalleryDialog(Context context, String message, Handler handler, int type) {
        super(context);
        this.handler = handler;
        this.type = type;
        setContentView(R.layout.dialog_cancel_gallery);
        messageView = (TextView) findViewById(R.id.cancel_gallery_message);
        messageView.setText(message);
        findViewById(R.id.cancel_gallery_cancel).setOnClickListener(this);
        findViewById(R.id.cancel_gallery_confirm).setOnClickListener(this);
    }

    /**
     * Swaps in a progress text and hides the whole button row; GONE also frees its space, and
     * nothing here shows the buttons again.
     */
    public void setLoadingText(String text) {
        messageView.setText(text);
        findViewById(R.id.cancel_gallery_buttons).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_gallery_confirm) {
            // The message's what is computed, not looked up: type 2 would give 3004, so the
            // screen's handler must know each type it passes.
            handler.sendEmptyMessage(3002 + type);
        }
        dismiss();
    }
}
