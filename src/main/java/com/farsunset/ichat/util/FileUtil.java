package com.farsunset.ichat.util;

import android.os.Environment;

/**
 * The app's files on external storage.
 */
public class FileUtil {
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, ending with a separator. */
    public static String getRootFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
