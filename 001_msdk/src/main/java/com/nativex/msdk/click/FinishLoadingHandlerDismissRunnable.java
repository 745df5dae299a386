/*
 * Closes the built-in loading page when the outer flag is set, and notifies any loadingListener
 * even when flag is false. Both happen only if the manager is not disabled and
 * NATIVE_SHOW_LOADINGPAGER is on, and destroyed is not checked here.
 */
package com.nativex.msdk.click;

import com.nativex.msdk.NativeXConstans;

final class FinishLoadingHandlerDismissRunnable implements Runnable {
	final FinishLoadingRunnable outer;

	FinishLoadingHandlerDismissRunnable(FinishLoadingRunnable paramFinishLoadingRunnable) {
		this.outer = paramFinishLoadingRunnable;
	}

	public final void run() {
		if ((this.outer.flag) && (!ClickJumpManager.disabled) && (NativeXConstans.NATIVE_SHOW_LOADINGPAGER))
			ClickJumpManager.dismissLoadingPage(this.outer.manager);
		if ((this.outer.manager.loadingListener != null)
				&& (!ClickJumpManager.disabled)
				&& (NativeXConstans.NATIVE_SHOW_LOADINGPAGER))
			this.outer.manager.loadingListener
					.onDismissLoading(this.outer.campaign);
	}
}
