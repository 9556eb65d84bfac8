/*
 * Static toast helpers; the one-argument forms use the application context from MChatApplication,
 * so they need no Activity.
 */
package com.tornerio.view;

import android.widget.Toast;

import com.farsunset.ichat.app.MChatApplication;
import android.content.Context;

public class ToastUtils {
    public static void show(String message) {
        Toast.makeText(MChatApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(Context context, String message, int duration) {
        // A duration above 2000 picks LENGTH_LONG and anything else LENGTH_SHORT.
        Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
