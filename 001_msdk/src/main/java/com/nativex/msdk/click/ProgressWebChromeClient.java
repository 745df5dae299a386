/*
 * Handles progress the same way as ProgressChromeClient: at 100 it calls handleProgressComplete
 * unless the loader is finished or stopped. It also swallows every JavaScript alert, confirm and
 * prompt, cancelling each so no dialog appears and the script continues.
 */
package com.nativex.msdk.click;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
	final WebPageLoader loader;

	ProgressWebChromeClient(WebPageLoader paramWebPageLoader) {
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

	public final boolean onJsAlert(WebView paramWebView,
			String paramString1, String paramString2, JsResult paramJsResult) {
		// Returning true marks the dialog as handled, so the WebView shows nothing; the result is
		// dismissed at once so that the page's script goes on.
		paramJsResult.cancel();
		return true;
	}

	public final boolean onJsConfirm(WebView paramWebView,
			String paramString1, String paramString2, JsResult paramJsResult) {
		// Cancelling a confirm makes the page's confirm() call return false.
		paramJsResult.cancel();
		return true;
	}

	public final boolean onJsPrompt(WebView paramWebView,
			String paramString1, String paramString2, String paramString3,
			JsPromptResult paramJsPromptResult) {
		// Cancelling a prompt makes the page's prompt() call return null instead of any default
		// text.
		paramJsPromptResult.cancel();
		return true;
	}
}
