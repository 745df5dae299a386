/*
 * Holds a JavaScript-enabled WebView and a Close label, and both report to one listener set
 * through setListener. Links followed in the page go to shouldOverrideUrlLoading, which tells the
 * listener first, then lets the WebView load only addresses starting with http.
 */
package com.nativex.msdk.base.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A web page with a close control; the listener hears of every URL the page goes to.
 */
public class BrowserView extends FrameLayout {
    final WebView webView;
    BrowserListener listener;

    public interface BrowserListener {
        void onFinish();

        void onUrlLoad(String url);
    }

    public BrowserView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onUrlLoad(url);
                }
                // Schemes such as market: return true, so the WebView does not load them and the
                // listener must act on them; http and https return false and load in place.
                return !url.startsWith("http");
            }
        });
        addView(webView);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        // Added after the WebView, so the FrameLayout draws it on top, at the end edge.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
    }

    public void setListener(BrowserListener listener) {
        this.listener = listener;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
