package com.farsunset.ichat.util;

import android.os.Environment;

import com.farsunset.ichat.app.MChatApplication;

import java.io.File;

/**
 * The app's folder of pictures taken or picked for a post, file removal, and the app's files on
 * external storage.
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

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, ending with a separator. */
    public static String getRootFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** Copies the file's bytes to the target file. */
    public static void fileChannelCopy(java.io.File source, java.io.File target) {
        try (java.nio.channels.FileChannel in = new java.io.FileInputStream(source).getChannel();
             java.nio.channels.FileChannel out = new java.io.FileOutputStream(target).getChannel()) {
            in.transferTo(0, in.size(), out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}
