package com.nativex.msdk.base.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 下载相关意图类.
 */
public final class DownloadIntents {

	/** 非法请求 */
	private static final int MISSING_REQUEST = 0;

	/**
	 * 生成 "request:action" 形式的标签.
	 */
	public static String buildTag(int request, String action) {
		// Request 0 means no request, so no tag is built. For example, (3, "pause") gives
		// "3:pause".
		if (request == MISSING_REQUEST) {
			return null;
		}

		StringBuilder sb = new StringBuilder(Integer.toString(request));
		sb.append(":").append(action);

		return sb.toString();
	}

	/**
	 * 生产download的意图.
	 */
	public static PendingIntent createDownloadIntent(Context context,
			String productName) {
		Intent actionIntent = new Intent();
		actionIntent.setAction("com.nativex.msdk.download.action");
		actionIntent.setPackage(context.getPackageName());
		actionIntent.putExtra("com.nativex.msdk.broadcast.download.msg",
				productName);

		// The product name's hash is the request code, so each product gets its own PendingIntent.
		// FLAG_UPDATE_CURRENT replaces its extras; Android 12 asks for FLAG_IMMUTABLE or FLAG_MUTABLE.
		return PendingIntent.getService(context, productName.hashCode(),
				actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

}
