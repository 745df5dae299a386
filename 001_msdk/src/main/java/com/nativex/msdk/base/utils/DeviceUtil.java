package com.nativex.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * 9 on wifi, the mobile network's subtype otherwise, -1 when offline.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return -1;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 9 : info.getSubtype();
        } catch (Exception e) {
            return -1;
        }
    }
}
