package com.nativex.msdk.click;

import android.app.Activity;

import com.nativex.msdk.base.entity.CampaignEx;

/**
 * Ends a click's loading page: on the activity's UI thread when the click came from one.
 */
final class FinishLoadingRunnable implements Runnable {
	final ClickJumpManager manager;
	final boolean flag;
	final CampaignEx campaign;

	FinishLoadingRunnable(ClickJumpManager manager, boolean flag, CampaignEx campaign) {
		this.manager = manager;
		this.flag = flag;
		this.campaign = campaign;
	}

	public final void run() {
		if (manager.context instanceof Activity) {
			((Activity) manager.context).runOnUiThread(new FinishLoadingDismissRunnable(this));
		} else {
			manager.mainHandler.post(new FinishLoadingHandlerDismissRunnable(this));
		}
	}
}
