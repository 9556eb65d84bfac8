package com.tornerio.dialog;

import android.content.Context;
import android.os.Handler;

/**
 * A question with the button texts given; the right button sends 2105432 to the handler.
 */
public class IsConfirmDialog extends ConfirmDialog {

    public IsConfirmDialog(Context context, String message, final Handler handler, String left, String right) {
        super(context);
        setMessage(message);
        setButtonText(left, right);
        setOnDialogClickListener(new DialogClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                handler.sendEmptyMessage(2105432);
            }
        });
    }
}
