/*
 * Static readers of device, network and app facts, taken from the Context, Build, the system
 * Resources, the default TimeZone or system properties. The readers that could throw (network
 * type, package info, Play Store version, IMEI, MAC) catch every exception and return a fallback
 * instead: -1, "" or 0. The others let exceptions through.
 */
package com.nativex.msdk.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

/**
 * The device and app fields the SDK sends with its requests; "" where the device won't tell.
 */
public final class DeviceUtil {
    /**
     * Private so the class stays a holder of static methods.
     */
    private DeviceUtil() {
    }

    /**
     * 9 on wifi, the mobile network's subtype otherwise, -1 when offline.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null NetworkInfo means no active network; a known network that is not connected
            // also counts as offline.
            if (info == null || !info.isConnected()) {
                return -1;
            }
            // Example: on wifi the result is 9 whatever the subtype; on a mobile network it is the
            // subtype number NetworkInfo reports.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 9 : info.getSubtype();
        } catch (Exception e) {
            // Any failure, such as a missing service, reads the same as being offline.
            return -1;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            // Looks up this app's own package; a null versionName is returned as it is.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // 0 is what callers get when the package lookup fails.
            return 0;
        }
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The advertising id comes from Google Play services, which the SDK doesn't bundle.
     */
    public static String getGaid() {
        return "";
    }

    public static String getMnc() {
        // mcc and mnc come from the system configuration, not the app's, and are returned as
        // decimal text.
        return String.valueOf(Resources.getSystem().getConfiguration().mnc);
    }

    public static String getMcc() {
        return String.valueOf(Resources.getSystem().getConfiguration().mcc);
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getUserAgent() {
        // Falls back to "" when http.agent is not set.
        return System.getProperty("http.agent", "");
    }

    public static String getGpVersion(Context context) {
        try {
            // Reads the version name of the package com.android.vending; "" when that package is
            // not installed or the lookup fails.
            return context.getPackageManager().getPackageInfo("com.android.vending", 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // Pixel width from the app's current display metrics; getScreenHeight reads the matching
        // height.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getImei(Context context) {
        try {
            // The service lookup, the cast and the id read all sit inside the try, so a missing
            // service or a refused read gives "".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            // The wifi service is taken from the application context; any failure along the chain
            // gives "".
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // Not guarded: any exception from the resolver reaches the caller.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
