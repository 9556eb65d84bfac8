/*
 * Wraps Android's runtime permission calls for an Activity or support Fragment host.
 * requestPermissions shows the rationale only when Android asks for one, then requests; the host
 * must pass its onRequestPermissionsResult arguments to the static onRequestPermissionsResult,
 * which splits the answer into granted and denied lists for any PermissionCallbacks receiver. When
 * every permission was granted, it also invokes each receiver's @PermissionRequest method with
 * that request code.
 */
package com.tornerio.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks them, asks for them (with the rationale first where Android says the
 * user should see one), and hands the answer to the screen's callbacks; after a full grant it calls
 * the screen's @PermissionRequest method of that request code again.
 */
public class AppPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * True for an empty list, as no permission fails the check.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The host is the Activity or support Fragment that receives onRequestPermissionsResult. */
    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        // A host that is neither kind fails this cast with a ClassCastException.
        final Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission needing a rationale is enough to show it once for the whole set.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ask(host, activity, requestCode, perms);
            return;
        }
        new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask(host, activity, requestCode, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling the rationale reports every permission as denied without
                        // asking Android.
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                }).show();
    }

    private static void ask(Object host, Activity activity, int requestCode, String[] perms) {
        // A Fragment asks through itself so that the answer comes back to its own
        // onRequestPermissionsResult.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults runs parallel to permissions; an empty answer, as when the request is
        // cancelled, leaves both lists empty and triggers nothing.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Receivers need not implement PermissionCallbacks for this step; a partly denied
            // answer never reruns the request.
            if (denied.isEmpty() && !granted.isEmpty()) {
                runRequest(receiver, requestCode);
            }
        }
    }

    private static void runRequest(Object receiver, int requestCode) {
        // getDeclaredMethods sees only the receiver's own class, not inherited methods; every
        // matching method without parameters is called, private ones too through setAccessible.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            PermissionRequest request = method.getAnnotation(PermissionRequest.class);
            if (request != null && request.requestCode() == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (Exception e) {
                    // A failure inside the called method arrives wrapped in
                    // InvocationTargetException and is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
