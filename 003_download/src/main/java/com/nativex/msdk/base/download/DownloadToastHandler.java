package com.nativex.msdk.base.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a download's toasts on the main thread; one failure toast at a time.
 */
public final class DownloadToastHandler extends Handler {
	static boolean toastShowing;
	final Context context;

	public DownloadToastHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	public void showFailed() {
		if (toastShowing) {
			return;
		}
		toastShowing = true;
		post(new FailedToastRunnable(this));
		postDelayed(new ToastResetRunnable(this), 3500);
	}

	public void showMessage(String message) {
		post(new MessageToastRunnable(this, message));
	}
}
