/*
 * Sets up a download task of kind "mv". Its notification style and silent mode copy the
 * NativeXConstans flags, and it names a fixed service class.
 */
package com.nativex.msdk.base.download;

import android.content.Context;

import com.nativex.msdk.NativeXConstans;

/**
 * mv 下载任务
 */
public class MvDownloadTask extends DownloadTaskBase {

	/**
	 * 构造函数
	 * 
	 * @param context Context
	 * @param url 下载地址
	 */
	public MvDownloadTask(Context context, String url) {
		super(context, "mv", url);
		
		// Each if/else passes the flag's value through unchanged to the inherited setter.
		if(NativeXConstans.RICH_NOTIFICATION){
			setRichNotification(true);
		} else {
			setRichNotification(false);
		}
		
		if(NativeXConstans.SLIENT_DOWNLOAD){
			setSilentDownload(true);
		} else {
			setSilentDownload(false);
		}
		
		setServiceClassName("com.nativex.msdk.shell.MVService");

	}
}
