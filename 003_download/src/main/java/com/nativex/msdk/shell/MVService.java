/*
 * Receives the path DownloadTaskBase sends in silent mode and starts the system installer view for
 * it. It starts that view as a new task because a service has no activity stack.
 */
package com.nativex.msdk.shell;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;

/**
 * Opens a finished download's APK for install.
 */
public class MVService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String path = intent == null ? null : intent.getStringExtra("com.nativex.msdk.broadcast.download.msg");
		// A null intent, a missing path or any other action starts nothing. Each start is still
		// stopped by its own id and is not restarted.
		if (path != null && "com.nativex.msdk.download.action".equals(intent.getAction())) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
