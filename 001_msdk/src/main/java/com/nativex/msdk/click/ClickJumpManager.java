/*
 * Drives one ad click from tap to destination. click claims the click URL in jumpingUrls, stamps
 * the start time in loadingIds, posts the loading page to the main thread, tells the listener and
 * starts a CommonJumpLoader. handleJumpResult and handleJumpError are the two outcomes: both post
 * the page's closing and report the click duration. A result then starts an APK download or opens
 * the final URL, and a failure tells the listener why. destroy stops the latest loader and closes
 * the page, and after it click does nothing.
 */
package com.nativex.msdk.click;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.download.DownloadListener;
import com.nativex.msdk.base.download.MvDownloadTask;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.ClickTime;
import com.nativex.msdk.base.stats.StatsReporter;
import com.nativex.msdk.base.utils.LinkUtils;
import com.nativex.msdk.out.MvNativeHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows campaign clicks to their targets and opens them, with a loading page meanwhile.
 */
public final class ClickJumpManager {
	/**
	 * Static switch read by the dismiss runnables; while it is true they neither close the page
	 * nor call onDismissLoading.
	 */
	static boolean disabled;
	/** Campaign ids being jumped, with the time their click began. */
	static final Map<String, Long> loadingIds = new ConcurrentHashMap<String, Long>();
	final Context context;
	final Context appContext;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Click URLs already claimed; add returns false for a URL already there, which is how click
	 * drops a repeat tap on the same URL.
	 */
	final Set<String> jumpingUrls = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Only the latest loader is kept; a new click replaces it, so destroy stops just that one.
	 */
	CommonJumpLoader jumpLoader;
	MvNativeHandler.NativeTrackingListener loadingListener;
	boolean destroyed;
	private ProgressDialog loadingPage;

	public ClickJumpManager(Context context) {
		this.context = context;
		this.appContext = context.getApplicationContext();
	}

	public void setLoadingListener(MvNativeHandler.NativeTrackingListener listener) {
		this.loadingListener = listener;
	}

	public void click(CampaignEx campaign) {
		String url = campaign.getClickURL();
		if (destroyed || TextUtils.isEmpty(url) || !jumpingUrls.add(url)) {
			return;
		}
		loadingIds.put(campaign.getId(), SystemClock.elapsedRealtime());
		// flag is true when there is no listener or the listener does not take over the dialog; a
		// listener returning true from onInterceptDefaultLoadingDialog gives false, and this flag
		// travels with the click to its result.
		boolean flag = loadingListener == null || !loadingListener.onInterceptDefaultLoadingDialog();
		mainHandler.post(new ShowLoadingRunnable(this, flag, campaign));
		if (loadingListener != null) {
			loadingListener.onStartRedirection(campaign, url);
		}
		// The second argument is true when the campaign has a video URL.
		jumpLoader = new CommonJumpLoader(appContext, !TextUtils.isEmpty(campaign.getVideoUrl()));
		jumpLoader.load(campaign, new ManagerJumpCallback(this, campaign, flag));
	}

	public void destroy() {
		destroyed = true;
		if (jumpLoader != null) {
			jumpLoader.stop();
		}
		dismissLoadingPage(this);
	}

	static void showLoadingPage(ClickJumpManager manager, CampaignEx campaign) {
		// The dialog needs a live Activity: an application or service context, or a finishing
		// activity, shows nothing.
		if (!(manager.context instanceof Activity) || ((Activity) manager.context).isFinishing()) {
			return;
		}
		// Built once per manager and reused by later clicks.
		if (manager.loadingPage == null) {
			manager.loadingPage = new ProgressDialog(manager.context);
			manager.loadingPage.setMessage("Loading...");
		}
		manager.loadingPage.show();
	}

	static void dismissLoadingPage(ClickJumpManager manager) {
		if (manager.loadingPage != null && manager.loadingPage.isShowing()) {
			manager.loadingPage.dismiss();
		}
	}

	static void handleJumpResult(ClickJumpManager manager, final CampaignEx campaign, boolean flag, CommonJumpLoader.JumpLoaderResult result) {
		// Closing is posted to the main looper, not done here.
		manager.mainHandler.post(new FinishLoadingRunnable(manager, flag, campaign));
		CampaignDao.getInstance(manager.appContext).save(campaign, manager.jumpLoader, flag, 1);
		reportClick(manager, campaign, result);
		// Read once, so the download callbacks below keep this listener even if setLoadingListener
		// replaces it later.
		final MvNativeHandler.NativeTrackingListener listener = manager.loadingListener;
		// CODE_DOWNLOAD starts an APK download of the result URL; CODE_NULL opens nothing; any
		// other code, such as a store link or web page, is opened with LinkOpener.
		if (result.getCode() == CommonJumpLoader.JumpLoaderResult.CODE_DOWNLOAD) {
			MvDownloadTask task = new MvDownloadTask(manager.appContext, result.getUrl());
			if (listener != null) {
				task.setDownloadListener(new DownloadListener() {
					@Override
					public void onStatusChanged(int status, int progress, String message) {
						listener.onDownloadProgress(progress);
					}

					@Override
					public void onComplete() {
						listener.onDownloadFinish(campaign);
					}
				});
				// onDownloadStart fires before the task starts, and only when there is a listener.
				listener.onDownloadStart(campaign);
			}
			task.start();
		} else if (result.getCode() != CommonJumpLoader.JumpLoaderResult.CODE_NULL) {
			LinkUtils.LinkOpener.openLink(manager.context, result.getUrl());
		}
		if (listener != null) {
			// Sent for every result code, CODE_NULL included, with the result's URL.
			listener.onFinishRedirection(campaign, result.getUrl());
		}
	}

	static void handleJumpError(ClickJumpManager manager, CommonJumpLoader.JumpLoaderResult result, CampaignEx campaign) {
		// The flag is worked out again from the current listener, not carried over from click.
		boolean flag = manager.loadingListener == null || !manager.loadingListener.onInterceptDefaultLoadingDialog();
		manager.mainHandler.post(new FinishLoadingRunnable(manager, flag, campaign));
		manager.mainHandler.post(new AccessUnavailableRunnable(manager));
		reportClick(manager, campaign, result);
		if (manager.loadingListener != null) {
			manager.loadingListener.onRedirectionFailed(campaign, result.getMsg());
		}
	}

	private static void reportClick(ClickJumpManager manager, CampaignEx campaign, CommonJumpLoader.JumpLoaderResult result) {
		Long start = loadingIds.get(campaign.getId());
		ClickTime clickTime = new ClickTime();
		clickTime.setCampaignId(campaign.getId());
		// Duration is now minus the stamp from click: a stamp of 1000 ms and a clock of 3500 ms
		// give "2500", and no stamp gives "0". The stamp is read, not removed, so a later click on
		// the same id overwrites it.
		clickTime.setClickDuration(String.valueOf(start == null ? 0 : SystemClock.elapsedRealtime() - start));
		clickTime.setLastUrl(result.getUrl());
		clickTime.setCode(result.getStatusCode());
		clickTime.setType(result.getCode());
		clickTime.setHeader(result.getHeader());
		new StatsReporter(manager.appContext).report("click_duration", clickTime.toString());
	}
}
