package com.nativex.msdk.offerwall.callback;

/**
 * 加载广告集合回调
 * 
 */
public interface LoadListener {
	/**
	 * 加载成功
	 */
	public void onSuccess();

	/**
	 * 加载失败
	 * 
	 * @param reason
	 */
	public void onFailed(String reason);
}
