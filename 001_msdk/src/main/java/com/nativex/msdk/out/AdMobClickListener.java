package com.nativex.msdk.out;

/**
 * Set by the host app through NativeXSDK.setAdMobClickListener.
 */
public interface AdMobClickListener {
}
