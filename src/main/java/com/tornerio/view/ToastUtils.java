package com.tornerio.view;

import android.widget.Toast;

import com.farsunset.ichat.app.MChatApplication;

public class ToastUtils {
    public static void show(String message) {
        Toast.makeText(MChatApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }
}
