package com.nativex.msdk;

import android.app.Application;
import android.content.Context;

import com.nativex.msdk.out.AdMobClickListener;

import java.util.Map;

/**
 * The SDK's entry point as the host app sees it.
 */
public interface NativeXSDK {
    enum PLUGIN_LOAD_STATUS {
        INITIAL,
        COMPLETED
    }

    void init(Map<String, String> pluginParams, Application app);

    void init(Map<String, String> pluginParams, Context app);

    void initAsync(Map<String, String> pluginParams, Application app);

    void initAsync(Map<String, String> pluginParams, Context app);

    PLUGIN_LOAD_STATUS getStatus();

    void preload(Map<String, Object> paramMap);

    void preloadFrame(Map<String, Object> paramMap);

    void setAdMobClickListener(AdMobClickListener adMobClickListener);

    void setThirdPartyFeatures(Map<String, Object> paramMap);

    Map<String, String> getMVConfigurationMap(String appId, String appKey);

    void release();
}
