/*
 * Reads and writes strings in a private SharedPreferences file named at construction, opened each
 * time through the subclass's context. putString saves with apply, so the write reaches disk
 * asynchronously.
 */
package com.tornerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences store. Subclasses say which context opens it.
 */
public abstract class PreferenceStore {
    private final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    protected abstract Context getContext();

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
