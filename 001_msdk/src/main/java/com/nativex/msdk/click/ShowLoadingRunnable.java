/*
 * Shows loading UI for a campaign, choosing by flag: true opens the manager's built-in loading
 * page and false notifies its loadingListener, so at most one runs. Both need the manager to be
 * neither disabled nor destroyed, and NATIVE_SHOW_LOADINGPAGER to be on.
 */
package com.nativex.msdk.click;

import com.nativex.msdk.NativeXConstans;
import com.nativex.msdk.base.entity.CampaignEx;

final class ShowLoadingRunnable implements Runnable
{
	final boolean flag;
	final CampaignEx campaign;
	final ClickJumpManager manager;

	ShowLoadingRunnable(ClickJumpManager paramClickJumpManager, boolean paramBoolean, CampaignEx paramCampaignEx)
	{
		this.manager = paramClickJumpManager;
		this.flag = paramBoolean;
		this.campaign = paramCampaignEx;
	}

	public final void run() {
		if ((this.flag) && (!ClickJumpManager.disabled) && (!this.manager.destroyed) && (NativeXConstans.NATIVE_SHOW_LOADINGPAGER)) {
			  ClickJumpManager.showLoadingPage(this.manager, this.campaign);
		}
		if ((!this.flag) && (this.manager.loadingListener != null) && (!ClickJumpManager.disabled) && (!this.manager.destroyed) && (NativeXConstans.NATIVE_SHOW_LOADINGPAGER)) {
			this.manager.loadingListener.onShowLoading(this.campaign);
		}
	}
}
