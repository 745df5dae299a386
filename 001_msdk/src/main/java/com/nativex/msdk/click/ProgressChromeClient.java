/*
 * Watches WebView load progress and, at exactly 100, calls WebPageLoader.handleProgressComplete
 * unless the loader has already finished or been stopped; lower values are ignored.
 */
package com.nativex.msdk.click;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final WebPageLoader loader;

	ProgressChromeClient(WebPageLoader paramWebPageLoader) {
		this.loader = paramWebPageLoader;
	}

	public final void onProgressChanged(WebView paramWebView,
			int paramInt) {
		if (paramInt == 100) {
			Log.i(WebPageLoader.TAG, "加载页面-进度完成："
					+ paramWebView.getUrl());
			if ((!this.loader.loadFinished) && (!this.loader.isStopped)) {
				WebPageLoader.handleProgressComplete(this.loader);
			}
		}
	}

}
