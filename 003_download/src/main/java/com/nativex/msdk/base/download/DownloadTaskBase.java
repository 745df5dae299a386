/*
 * A caller configures the task through the setters, then calls start, which toasts unless silent
 * and runs download on a new thread. download streams the body into getFile and reports each new
 * whole percent through notifyStatus. On an exception it deletes the file and reports
 * STATUS_FAILED. On success, finished either starts the install service directly (silent) or turns
 * the notification into one that opens the file. Listener callbacks are posted to the main thread,
 * and one notification per URL is updated in place.
 */
package com.nativex.msdk.base.download;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file off the main thread, with a notification unless silent; the
 * finished file goes to the service that installs it.
 */
public class DownloadTaskBase {
	/**
	 * Status codes handed to DownloadListener.onStatusChanged; onComplete carries no status of its
	 * own.
	 */
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_FAILED = 2;
	protected final Context context;
	private final String prefix;
	private final String url;
	/**
	 * Adds a 0 to 100 progress bar to the notification.
	 */
	private boolean richNotification;
	/**
	 * When set, there is no notification and no toast, and the finished file goes straight to the
	 * service named by serviceClassName.
	 */
	private boolean silentDownload;
	private String serviceClassName;
	private DownloadListener downloadListener;
	/**
	 * Lets the worker thread deliver listener callbacks on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public DownloadTaskBase(Context context, String prefix, String url) {
		this.context = context.getApplicationContext();
		this.prefix = prefix;
		this.url = url;
	}

	public final void setRichNotification(boolean richNotification) {
		this.richNotification = richNotification;
	}

	public final void setSilentDownload(boolean silentDownload) {
		this.silentDownload = silentDownload;
	}

	public final void setServiceClassName(String serviceClassName) {
		this.serviceClassName = serviceClassName;
	}

	public final void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public final File getFile() {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// Falls back to internal storage when external storage is unavailable. For example, prefix
		// "mv" and a URL ending "/apk/game.apk" give "mv_game.apk". The name depends only on
		// prefix and URL, so a repeat download overwrites the same file.
		return new File(dir != null ? dir : context.getFilesDir(), prefix + "_" + Uri.parse(url).getLastPathSegment());
	}

	public final void start() {
		if (!silentDownload) {
			new DownloadToastHandler(context).showMessage(DownloadMessages.MSG_START_DOWNLOAD);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		File file = getFile();
		NotificationBuilder notification = silentDownload ? null : new NotificationBuilder(context);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("http status " + conn.getResponseCode());
			}
			// This is -1 when the server sends no length, which keeps progress at 0.
			long total = conn.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int n;
			int shown = -1;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// For example, 4096 of 16384 bytes gives 25. Since done only grows and shown skips
				// repeated percentages, at most 101 updates are sent however small the reads are.
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				if (progress != shown) {
					shown = progress;
					notifyStatus(notification, STATUS_DOWNLOADING, progress, DownloadMessages.MSG_DOWNLOADING);
				}
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// Removes the partial file so it is never handed on. Failure still reaches the
			// listener, and the notification when there is one; the toast is skipped when silent.
			file.delete();
			notifyStatus(notification, STATUS_FAILED, 0, DownloadMessages.MSG_DOWNLOAD_FAILED);
			if (!silentDownload) {
				new DownloadToastHandler(context).showFailed();
			}
			return;
		}
		finished(notification, file);
	}

	private void notifyStatus(NotificationBuilder notification, final int status, final int progress, final String message) {
		if (notification != null) {
			// Ongoing while downloading so the user can't dismiss it; auto-cancelled once the
			// download has failed.
			notification.setSmallIcon().setTicker(message).setOngoing(status == STATUS_DOWNLOADING).setAutoCancel(status != STATUS_DOWNLOADING);
			notification.builder.setContentTitle(getFile().getName()).setContentText(message);
			if (richNotification) {
				notification.builder.setProgress(100, progress, false);
			}
			show(notification);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (downloadListener != null) {
					downloadListener.onStatusChanged(status, progress, message);
				}
			}
		});
	}

	private void finished(NotificationBuilder notification, File file) {
		if (notification == null) {
			// Silent path: the file path goes in the extra the service reads, so serviceClassName
			// must already be set.
			context.startService(new Intent("com.nativex.msdk.download.action").setClassName(context, serviceClassName)
					.putExtra("com.nativex.msdk.broadcast.download.msg", file.getPath()));
		} else {
			// Non-silent path: the notification becomes dismissible, and its tap intent comes from
			// DownloadIntents with the file's path.
			notification.clearActions();
			notification.setSmallIcon().setTicker(DownloadMessages.MSG_DOWNLOAD_FINISHED).setOngoing(false).setAutoCancel(true)
					.setWhen(System.currentTimeMillis()).setContentIntent(DownloadIntents.createDownloadIntent(context, file.getPath()));
			notification.builder.setProgress(0, 0, false).setContentTitle(file.getName()).setContentText(DownloadMessages.MSG_DOWNLOAD_FINISHED);
			show(notification);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (downloadListener != null) {
					downloadListener.onComplete();
				}
			}
		});
	}

	private void show(NotificationBuilder notification) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Using url.hashCode() as the id makes each update replace the same notification; two
		// tasks for one URL share it.
		manager.notify(url.hashCode(), notification.builder.build());
	}
}
