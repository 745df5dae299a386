/*
 * Enables JavaScript and exposes a Bridge to the page. setWebViewListener installs a WebViewClient
 * that forwards page events to the listener, which also receives the page's ready value. Bridge
 * methods cast the view's context to MVOfferWallActivity, so the view must live in that activity.
 */
package com.nativex.msdk.mvjscommon.windvane;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.offerwall.cache.OfferWallCache;
import com.nativex.msdk.offerwall.view.MVOfferWallActivity;

/**
 * The offer wall's WebView: page events go to its WebViewListener, and the page talks to the SDK
 * through the "nativex" JavaScript object.
 */
public class WindVaneWebView extends WebView {
	/**
	 * Set by setWebViewListener and read by both the WebViewClient and Bridge.ready.
	 */
	WebViewListener listener;

	public WindVaneWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Bridge(), "nativex");
	}

	public void setWebViewListener(final WebViewListener listener) {
		this.listener = listener;
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				listener.onPageStarted();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				listener.onPageFinished();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				listener.onReceivedError(failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any SSL error before the listener hears of it.
				handler.cancel();
				listener.onReceivedSslError();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The listener decides; returning true stops the WebView from loading the URL
				// itself.
				return listener.shouldOverrideUrlLoading();
			}
		});
	}

	/**
	 * Called by the page's script, off the main thread.
	 */
	public final class Bridge {
		@JavascriptInterface
		public void ready(final String value) {
			// Script calls arrive on a WebView background thread, so the callback is posted to the
			// UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					listener.onPageReady(value);
				}
			});
		}

		@JavascriptInterface
		public void offerClick() {
			// Posted the same way, so the activity handles the click on the UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					((MVOfferWallActivity) getContext()).onOfferWallClick();
				}
			});
		}

		@JavascriptInterface
		public int getCbType() {
			// Answers the script synchronously, on the calling thread.
			return ((MVOfferWallActivity) getContext()).getCbType();
		}

		@JavascriptInterface
		public void playVideo(String campaignId) {
			MVOfferWallActivity activity = (MVOfferWallActivity) getContext();
			// Each cached campaign whose id matches sends its own broadcast, limited to this app's
			// package; no match sends none.
			for (CampaignEx campaign : OfferWallCache.getInstance().getCampaigns(activity.mUntid)) {
				if (campaign.getId().equals(campaignId)) {
					activity.sendBroadcast(new Intent(MVOfferWallActivity.ACTION_START_VIDEO).setPackage(activity.getPackageName())
							.putExtra(MVOfferWallActivity.INTENT_CAMAPIGN, campaign));
				}
			}
		}
	}
}
