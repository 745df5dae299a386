/*
 * Starts a cache check for a unit, and provides helpers that report the result on the main thread
 * and start worker threads.
 */
package com.nativex.msdk.appwall.loader;

import android.os.Handler;
import android.os.Looper;

import com.nativex.msdk.api.listener.PreloadListener;

/**
 * Fills the campaign cache for a unit ahead of the wall being shown.
 */
public final class WallPreloader {
    static final String TAG = "WallPreloader";

    public void preload(int type, String placement, int limit, PreloadListener listener) {
        // listener != null becomes the notify flag, so PreloadResponseHandler skips notifyResult
        // when no listener was given.
        new CacheCheckTask(this, type, placement, listener != null, listener, null, limit).execute();
    }

    static void notifyResult(final boolean success, final PreloadListener listener, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onPreloadSucceed();
                } else {
                    listener.onPreloadFailed(msg);
                }
            }
        });
    }

    static void startThread(Thread thread) {
        thread.start();
    }
}
