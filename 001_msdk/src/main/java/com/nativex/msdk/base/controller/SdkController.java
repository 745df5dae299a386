package com.nativex.msdk.base.controller;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.nativex.msdk.api.listener.PreloadListener;
import com.nativex.msdk.appwall.loader.WallPreloader;
import com.nativex.msdk.base.utils.LogUtil;
import com.nativex.msdk.out.AdMobClickListener;
import com.nativex.msdk.setting.SettingManager;

import java.util.Map;

/**
 * Holds what the host app gave the SDK at init.
 */
public final class SdkController {
    private static final String TAG = "SdkController";
    private static SdkController instance;
    private Context context;
    private String appId;
    private String appKey;
    private AdMobClickListener adMobClickListener;

    private SdkController() {
    }

    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void init(Map<String, String> params, Context context) {
        this.context = context.getApplicationContext();
        this.appId = params.get("nativex_appid");
        this.appKey = params.get("nativex_appkey");
        SettingManager.init();
    }

    /**
     * Caches campaigns of the map's "unit_id" ("ad_num" of them), telling its "preload_listener".
     */
    public void preload(Map<String, Object> params, int type) {
        LogUtil.d(TAG, "preload " + type + " " + params);
        if (context == null || params == null || params.get("unit_id") == null) {
            return;
        }
        Object num = params.get("ad_num");
        new WallPreloader().preload(type, String.valueOf(params.get("unit_id")), num == null ? 20 : Integer.parseInt(num.toString()),
                (PreloadListener) params.get("preload_listener"));
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAdMobClickListener(AdMobClickListener adMobClickListener) {
        this.adMobClickListener = adMobClickListener;
    }

    /**
     * The last known location, where the app holds a location permission; else null.
     */
    public Location getLocation() {
        if (context == null) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
        }
        return null;
    }
}
