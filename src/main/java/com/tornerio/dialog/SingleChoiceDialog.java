/*
 * Wraps a plain AlertDialog list: each show builds a new dialog from the items held then, and the
 * tapped index is passed on with the tag given at construction.
 */
package com.tornerio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list of choices; the one tapped is reported with the dialog's tag.
 */
public class SingleChoiceDialog {
    public interface OnItemSelectListener {
        void onItemSelected(int position, String tag);
    }

    private final Context context;
    private final String tag;
    /**
     * Starts empty, so show before setItems gives a dialog with no rows.
     */
    private String[] items = new String[0];
    private OnItemSelectListener listener;

    public SingleChoiceDialog(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before the listener runs, even when no listener is set.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemSelected(which, tag);
                }
            }
        }).show();
    }
}
