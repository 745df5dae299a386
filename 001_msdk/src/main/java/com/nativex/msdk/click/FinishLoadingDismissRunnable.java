/*
 * Ends the loading UI for its FinishLoadingRunnable's campaign when loading pages are enabled and
 * the manager is not disabled. The built-in page closes only if flag is set, while any listener is
 * told regardless of flag.
 */
package com.nativex.msdk.click;

import com.nativex.msdk.NativeXConstans;

final class FinishLoadingDismissRunnable implements Runnable
{
	final FinishLoadingRunnable outer;

	FinishLoadingDismissRunnable(FinishLoadingRunnable paramFinishLoadingRunnable)
	{
		this.outer = paramFinishLoadingRunnable;
	}

	public final void run() {
		if ((this.outer.flag) && (!ClickJumpManager.disabled) && (NativeXConstans.NATIVE_SHOW_LOADINGPAGER)) {
			ClickJumpManager.dismissLoadingPage(this.outer.manager);
		}
		if ((this.outer.manager.loadingListener != null) && (!ClickJumpManager.disabled) && (NativeXConstans.NATIVE_SHOW_LOADINGPAGER)) {
			this.outer.manager.loadingListener.onDismissLoading(this.outer.campaign);
		}
	}
}
