/*
 * Records the campaign's id with the activity's unit id through CampaignDao on the shared
 * database. Any exception, including one from a null campaign, is caught and only logged, so a
 * failed insert does not escape run.
 */
package com.nativex.msdk.reward.player;

import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.utils.LogUtil;

final class SaveCampaignRunnable implements Runnable {
	final CampaignEx campaign;
	final MVRewardVideoActivity activity;

	SaveCampaignRunnable(MVRewardVideoActivity rewardVideoActivity, CampaignEx campaignEx) {
		activity = rewardVideoActivity;
		campaign = campaignEx;
	}

	@Override
	public final void run() {
		try {
			CampaignDao.getInstance(CommonDatabase.getInstance(activity)).insert(
					campaign.getId(),
					activity.unitId);
		} catch (Exception e) {
			LogUtil.d("MVRewardVideoActivity",
					"campain can't insert db");
		}
	}
}
