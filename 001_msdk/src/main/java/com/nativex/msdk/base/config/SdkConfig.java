package com.nativex.msdk.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.nativex.msdk.base.controller.SdkController;

/**
 * The app setting as the server last sent it, kept in SharedPreferences.
 */
public final class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = SdkController.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("nativex_sdk_config", Context.MODE_PRIVATE);
    }

    public String getSettingJson() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("setting", null);
    }

    public void saveSettingJson(String json) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("setting", json).apply();
        }
    }
}
