/*
 * Implements NativeXSDK by forwarding to the SdkController singleton. Each of the four init
 * methods, initAsync included, stores the Application or Context, sets the static pluginParams and
 * calls initPlugin on the calling thread. initPlugin runs SdkController init under a static lock
 * and sets loadStatus to COMPLETED only if that returns normally. preload and release do nothing
 * before that, while preloadFrame and setAdMobClickListener forward without checking.
 */
package com.nativex.msdk.config.system;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nativex.msdk.NativeXSDK;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.out.AdMobClickListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * An implementation of the NativeXSDK initialization interface.
 *
 *
 */
public final class NativeXSDKImpl implements NativeXSDK {
    /**
     * Only the write half of a fresh ReentrantReadWriteLock is kept, so it works as a plain
     * mutual-exclusion lock shared by every instance.
     */
    private static final Lock writeLock = new ReentrantReadWriteLock().writeLock();
    /**
     * Volatile, so getStatus on another thread sees COMPLETED once initPlugin sets it; a failed
     * init leaves the previous value in place.
     */
    private volatile PLUGIN_LOAD_STATUS loadStatus = PLUGIN_LOAD_STATUS.INITIAL;
    /**
     * Static and public, so the last init call on any instance decides the map that initPlugin
     * passes to SdkController.
     */
    public static Map<String, String> pluginParams = null;
    private boolean initialized = false;
    private Application application;
    private Context context;

    public NativeXSDKImpl() {
    }


    @Override
    public void init(Map<String, String> pluginParams, Application app){
        this.application = app;
        this.pluginParams = pluginParams;
        initPlugin(app);
    }


    @Override
    public void init(Map<String, String> pluginParams, Context app){
        this.context = app;
        this.pluginParams = pluginParams;
        initPlugin(app);
    }
    /**
     * Initialize MMSDK synchronously
     *
     * @param pluginParams the MMSDK configuration map
     */
    @Override
    public void initAsync(Map<String, String> pluginParams, Application app) {
        this.application = app;
        this.pluginParams = pluginParams;
        initPlugin(app);
    }

    @Override
    public void initAsync(Map<String, String> pluginParams, Context app) {
        this.context = app;
        this.pluginParams = pluginParams;
        initPlugin(app);
    }

    /**
     * Get the status of MMSDK initialization
     *
     * @return The initialization status, {@see PLUGIN_LOAD_STATUS}
     */
    @Override
    public PLUGIN_LOAD_STATUS getStatus() {
        return loadStatus;
    }

    @Override
    public void preload(Map<String, Object> paramMap) {
        if (this.loadStatus == PLUGIN_LOAD_STATUS.COMPLETED)
            SdkController.getInstance().preload(paramMap, 0);
    }

    @Override
    public void preloadFrame(Map<String, Object> paramMap) {
        SdkController.getInstance().preload(paramMap, 1);
    }

    @Override
    public void setAdMobClickListener(AdMobClickListener adMobClickListener){
        SdkController.getInstance().setAdMobClickListener(adMobClickListener);
    }

    @Override
    public void setThirdPartyFeatures(Map<String, Object> paramMap) {

    }

    @Override
    public Map<String, String> getMVConfigurationMap(String paramString1,
                                                     String paramString2) {
        // For example, ("123", "abc") gives a new map with nativex_appid=123 and
        // nativex_appkey=abc; null arguments are stored as given.
        HashMap<String,String> localHashMap = new HashMap<String,String>();
        localHashMap.put("nativex_appid", paramString1);
        localHashMap.put("nativex_appkey", paramString2);
        return localHashMap;
    }

    @Override
    public void release() {
        if (this.loadStatus == PLUGIN_LOAD_STATUS.COMPLETED) {
            SdkController.getInstance();
            SdkController.release();
        }
    }

    /**
     * Initialize MMSDK
     */
    public void initPlugin(Context context) {
        final Lock localLock = writeLock;
        localLock.lock();
        try {
            SdkController.getInstance().init(NativeXSDKImpl.pluginParams,context);
            this.loadStatus = PLUGIN_LOAD_STATUS.COMPLETED;
        } catch(Exception localException) {
            Log.e("com.nativex.msdk", "无法初始化MMSDK", localException);
            localException.printStackTrace();
        }
        localLock.unlock();
    }

}
