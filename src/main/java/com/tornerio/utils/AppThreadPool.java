package com.tornerio.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread pools, one for each level of work.
 */
public class AppThreadPool {
    public enum ENUM_Thread_Level {TL_common}

    private static final ExecutorService common = Executors.newFixedThreadPool(2);

    public static ExecutorService getExecutor(ENUM_Thread_Level level) {
        return common;
    }
}
