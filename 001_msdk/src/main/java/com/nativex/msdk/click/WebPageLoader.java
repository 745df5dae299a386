/*
 * Drives a JavaScript-enabled WebView and reports one final URL to the PageListener. A navigation
 * that codeOf classifies as anything but CODE_LINK is stopped and reported; otherwise
 * handleProgressComplete reports the WebView's current URL. finish reports at most once, and never
 * after stop.
 */
package com.nativex.msdk.click;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads a click's landing page in a WebView, for pages that move on by script, until the page
 * has loaded or navigates to a store link or an APK.
 */
public final class WebPageLoader extends AbstractLoader {
    static final String TAG = "WebPageLoader";
    boolean loadFinished;
    boolean isStopped;
    PageListener pageListener;
    final WebView webView;

    public interface PageListener {
        void onPageLoaded(String url);
    }

    WebPageLoader(Context context, boolean isPlayable) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // isPlayable picks between two chrome client classes; both are handed this loader.
        WebChromeClient chromeClient = isPlayable ? new ProgressChromeClient(this) : new ProgressWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ClickRequester.codeOf(url) == CommonJumpLoader.JumpLoaderResult.CODE_LINK) {
                    // false lets the WebView follow an ordinary web link itself.
                    return false;
                }
                finish(url);
                return true;
            }
        });
    }

    void load(String url, PageListener listener) {
        pageListener = listener;
        webView.loadUrl(url);
    }

    static void handleProgressComplete(WebPageLoader loader) {
        loader.finish(loader.webView.getUrl());
    }

    private void finish(String url) {
        // Blocks a second report, such as a store link arriving after the page already finished,
        // and any report after stop.
        if (loadFinished || isStopped) {
            return;
        }
        loadFinished = true;
        webView.stopLoading();
        pageListener.onPageLoaded(url);
    }

    @Override
    public void stop() {
        isStopped = true;
        webView.stopLoading();
    }
}
