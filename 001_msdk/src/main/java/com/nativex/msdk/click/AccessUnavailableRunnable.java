/*
 * Runnable that shows a short "Opps!Access Unavailable" toast using the context of the
 * ClickJumpManager it was built with.
 */
package com.nativex.msdk.click;

import android.widget.Toast;

final class AccessUnavailableRunnable implements Runnable {
	final ClickJumpManager manager;

	AccessUnavailableRunnable(ClickJumpManager paramClickJumpManager) {
		this.manager = paramClickJumpManager;
	}

	public final void run() {
		// Toast needs a thread with a Looper.
		Toast.makeText(this.manager.context, "Opps!Access Unavailable", Toast.LENGTH_SHORT)
				.show();
	}
}
