package com.tornerio.utils;

import java.util.Map;

/**
 * App-wide state kept in one instance: the parameters of the share in progress.
 */
public class AppState2 {
    private static final AppState2 instance = new AppState2();
    public Map<String, String> shareParams;

    public static AppState2 getInstance() {
        return instance;
    }
    /** "yes" once the user chose to close the whole app. */
    public String exitState;
}
