/*
 * Provides one eagerly created preference store named "soumai_config", backed by the application
 * object as its Context and reachable through getInstance or the public instance field.
 */
package com.tornerio.utils;

import android.content.Context;

import com.farsunset.ichat.app.MChatApplication;

/**
 * 全局配置信息
 *
 */
public class SoumaiConfig extends PreferenceStore {

    public static SoumaiConfig instance=new SoumaiConfig("soumai_config");

    public SoumaiConfig(String name) {
        super(name);
    }

    public static SoumaiConfig getInstance()
    {
        return instance;
    }

    @Override
    protected Context getContext() {
        return MChatApplication.getInstance();
    }



}
