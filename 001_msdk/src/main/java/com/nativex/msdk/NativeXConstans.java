package com.nativex.msdk;

/**
 * Switches a host app may set before using the SDK.
 */
public class NativeXConstans {
    public static boolean NATIVE_SHOW_LOADINGPAGER = true;
    public static boolean RICH_NOTIFICATION = false;
    public static boolean SLIENT_DOWNLOAD = false;
}
