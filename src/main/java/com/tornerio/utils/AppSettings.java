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
        return MChatApplication.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
