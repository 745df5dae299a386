package com.nativex.msdk.base.common.image;

import android.graphics.Bitmap;

/**
 * Told on the main thread how loading an image went; the key is the image's URL.
 */
public interface ImageLoadListener {
    void onSuccessLoad(Bitmap bitmap, String key);

    void onFailedLoad(String key, String message);
}
