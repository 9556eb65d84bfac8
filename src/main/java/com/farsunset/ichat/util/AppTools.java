package com.farsunset.ichat.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.example.ui.R;

/**
 * Small device and screen helpers of the app it grew from.
 */
public class AppTools {

    /** Gives the status bar the title bar's colour. */
    public static void setStatusBarBackground(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.title_bar));
    }

    /** Whether the device has a connected network. */
    public static boolean netWorkAvailable(Context context) {
        return com.tornerio.utils.CommonUtils.isNetworkAvailable(context);
    }
}
