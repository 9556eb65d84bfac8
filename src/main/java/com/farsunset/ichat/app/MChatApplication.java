package com.farsunset.ichat.app;

import android.app.Application;

/**
 * The application: holds the one instance that the screens and stores reach through getInstance,
 * and whether a user is signed in.
 */
public class MChatApplication extends Application {
    private static MChatApplication instance;
    public boolean isLogin;

    public static MChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
