/*
 * Bridges jump outcomes back to a ClickJumpManager for one campaign. On success a JumpLoaderResult
 * is stored on the campaign and passed to handleJumpResult; on failure the campaign may be saved
 * and handleJumpError runs. Either way the campaign's click URL leaves jumpingUrls and its id
 * leaves loadingIds, and exceptions are printed, not rethrown.
 */
package com.nativex.msdk.click;

import android.util.Log;

import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.entity.CampaignEx;

/**
 * Jump callback encapsulated
 *
 */
final class ManagerJumpCallback implements JumpCallback
{
	final CampaignEx campaign;
	final ClickJumpManager manager;
	/**
	 * Passed unchanged to handleJumpResult and CampaignDao.save, and also decides whether onError
	 * saves at all.
	 */
	final boolean flag;

	ManagerJumpCallback(ClickJumpManager paramClickJumpManager, CampaignEx paramCampaignEx, boolean paramBoolean)
	{
		this.manager = paramClickJumpManager;
		this.campaign = paramCampaignEx;
		this.flag = paramBoolean;
	}

	/**
	 * Successfully jumped and got the jump result. 
	 */
	@Override
	public void onResult(Object paramObject) {
		try
		{
			// Only a JumpLoaderResult is applied; any other object, or null, skips straight to the
			// cleanup below.
			if ((paramObject != null) && ((paramObject instanceof CommonJumpLoader.JumpLoaderResult))) {
				CommonJumpLoader.JumpLoaderResult localJumpLoaderResult = (CommonJumpLoader.JumpLoaderResult)paramObject;
				Log.i("Nativex SDK M", "Redirection done...  code: " + localJumpLoaderResult.getCode());
				if ((this.campaign != null) && (localJumpLoaderResult != null)) {
					this.campaign.setJumpResult(localJumpLoaderResult);
					ClickJumpManager.handleJumpResult(this.manager, this.campaign, this.flag, localJumpLoaderResult);
				}
			}
			if (this.campaign != null) {
				this.manager.jumpingUrls.remove(this.campaign.getClickURL());
			}
			if ((ClickJumpManager.loadingIds != null) && (this.campaign != null)) {
				ClickJumpManager.loadingIds.remove(this.campaign.getId());
			}
		} catch (Exception localException ) {
			localException.printStackTrace();
		}
	}

	/**
	 * Jumping failed
	 */
	@Override
	public void onError(Object paramObject, String paramString)
	{
		try
		{
			// With flag set, the campaign is saved through CampaignDao, along with the manager's
			// jumpLoader, before the error result is handled.
			if (this.flag) {
				CampaignDao.getInstance(this.manager.appContext).save(this.campaign, this.manager.jumpLoader, this.flag, 0);
			}
			if ((paramObject != null) && ((paramObject instanceof CommonJumpLoader.JumpLoaderResult)))
			{
				ClickJumpManager.handleJumpError(this.manager, (CommonJumpLoader.JumpLoaderResult)paramObject, this.campaign);
			}
			this.manager.jumpingUrls.remove(this.campaign.getClickURL());
			if (ClickJumpManager.loadingIds != null) {
				ClickJumpManager.loadingIds.remove(this.campaign.getId());
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
