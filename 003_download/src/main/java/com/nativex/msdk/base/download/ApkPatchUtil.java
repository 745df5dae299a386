package com.nativex.msdk.base.download;

import android.content.Context;

/**
 * apk 差分帮助类
 */
public final class ApkPatchUtil {

	/**
	 * whether the bspatch native library was loaded.
	 */
	private static boolean nativeLoaded;

	/**
	 * try to load native library.
	 */
	static {
		// If bspatch is missing or cannot be linked, nativeLoaded stays false and class
		// initialization does not fail.
		try {
			System.loadLibrary("bspatch");
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			nativeLoaded = false;
		}
	}

	/**
	 * 规范 apk path.
	 * 
	 * @return path of the apk.
	 */
	public static String getApkPath(Context context) {
		return context.getApplicationInfo().sourceDir;
	}
}
