package com.tornerio.utils;

/**
 * Debug logging under a tag, through AppLogger.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }
}
