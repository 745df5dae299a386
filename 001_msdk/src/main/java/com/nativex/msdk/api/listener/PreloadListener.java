package com.nativex.msdk.api.listener;

/**
 * Told whether a preload got campaigns into the cache.
 */
public interface PreloadListener {
    void onPreloadSucceed();

    void onPreloadFailed(String msg);
}
