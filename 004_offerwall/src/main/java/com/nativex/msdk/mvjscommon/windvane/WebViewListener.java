package com.nativex.msdk.mvjscommon.windvane;

/**
 * What a WindVaneWebView's page does: loading events, and the page's own ready signal.
 */
public interface WebViewListener {
	void onPageReady(String value);

	void onReceivedError(String failingUrl);

	void onPageStarted();

	void onPageFinished();

	boolean shouldOverrideUrlLoading();

	void onReceivedSslError();
}
