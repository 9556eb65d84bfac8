/*
 * Keeps the app's settings in one private preferences file, "app_settings", which each call looks
 * up again through the application instance. Writes use apply, and reads of a missing key give
 * false, 0 or the caller's default.
 */
package com.tornerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.farsunset.ichat.app.MChatApplication;

/**
 * The app's own settings, kept in the application's shared preferences.
 */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on each call, so no Context is held, but the application instance must already
        // exist.
        return MChatApplication.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply saves in the background, yet the next read already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0);
    }
}
