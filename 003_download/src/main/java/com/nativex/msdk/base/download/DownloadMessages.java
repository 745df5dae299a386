/*
 * Holds the user-facing text for download notifications. It covers the action names a user can
 * pick, the "download:" and "pause:" tag prefixes, and the status messages. All fields are public
 * static, so callers read them directly.
 */
package com.nativex.msdk.base.download;

/**
 * 下载常用提示语
 */
public final class DownloadMessages {

	// 可供用户选择的一些行为ACTION
	public static String ACTION_CONTINUE = "continue";
	public static String ACTION_PAUSE = "pause";
	public static String ACTION_CANCEL = "cancel";

	public static String MSG_NETWORK_ERROR = "network error";
	public static String MSG_START_DOWNLOAD = "start download";

	/** 下载前缀标志 */
	public static String PREFIX_DOWNLOAD = "download:";
	/** 暂停前缀标志 */
	public static String PREFIX_PAUSE = "pause:";

	/**
	 * 更新完成.
	 */
	public static String MSG_UPDATE_FINISHED = "update finished click to install.";

	public static String MSG_DOWNLOADING = "downloading.";

	/** 下载完成 */
	public static String MSG_DOWNLOAD_FINISHED = "download finished\uff0cclick to install";
	public static String MSG_DOWNLOAD_FINISHED_PROMPT = "download finished,click to install";
	public static String MSG_UPDATING_PACKAGE = "updating the installation package";
	public static String MSG_DOWNLOAD_FAILED = "download failed";

	public static String MSG_DOWNLOAD_FAILED_CHECK_NETWORK = "download failed,please checkout the network";
}
