package com.nativex.msdk.base.download;

/**
 * Download 状态监听
 */
public interface DownloadListener {

	/**
	 * download状态改变
	 * 
	 * @param status 状态代码
	 * @param obj 辅助信息
	 * @param message 状态敍述
	 */
	void onStatusChanged(int status, int obj, String message);

	/**
	 * 下载完成
	 */
	void onComplete();
}
