package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (a push service that can't be had here): it keeps only whether pushes are
 * stopped on this device.
 */
public class JPushInterface {
    private static boolean stopped;

    /** Stops the pushes to this device, as a logout does. */
    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
