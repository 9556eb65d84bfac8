package com.farsunset.ichat.util;

import com.farsunset.ichat.app.MChatApplication;

import java.io.File;

/**
 * The app's folder of pictures taken or picked for a post, and file removal.
 */
public class FileUtil {

    /** The folder the picked and taken pictures are kept in (created when missing). */
    public static File photoDir() {
        File dir = new File(MChatApplication.getInstance().getCacheDir(), "photos");
        dir.mkdirs();
        return dir;
    }

    /** Removes every file of the pictures folder. */
    public static void deleteDir() {
        File[] files = photoDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void delFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
