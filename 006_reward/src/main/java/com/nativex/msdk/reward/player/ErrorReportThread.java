/*
 * Thread that sends one video error report for the activity. It uses reportMessage if that is set,
 * otherwise fallbackReportMessage, and it sends nothing when the unit id or both messages are
 * empty. The report carries key 2000020, the network type, the campaign and request ids and the
 * video url. ReportData.toReportString turns it into a query string, which goes to
 * CampaignRequester.requestCampaign with the unit id.
 */
package com.nativex.msdk.reward.player;

import android.text.TextUtils;

import com.nativex.msdk.base.utils.DeviceUtil;
import com.nativex.msdk.reward.requester.CampaignRequester;
import com.nativex.msdk.videocommon.report.ReportData;

final class ErrorReportThread extends Thread {
	final MVRewardVideoActivity activity;

	ErrorReportThread(MVRewardVideoActivity rewardVideoActivity) {
		activity = rewardVideoActivity;
	}

	@Override
	public final void run() {
		// When both messages are set, only reportMessage is reported.
		if (!TextUtils.isEmpty(activity.reportMessage) && !TextUtils.isEmpty(activity.unitId)) {
			ReportData reportData = new ReportData(
					"2000020",
					DeviceUtil
							.getNetworkType(activity),
					activity.campaignId,
					activity.videoUrl,
					activity.requestId,
					activity.reportMessage);
			String requestUrl = ReportData.toReportString(reportData);
			CampaignRequester
					.requestCampaign(
							activity,
							requestUrl,
							activity.unitId);
		}else if(!TextUtils.isEmpty(activity.fallbackReportMessage) && !TextUtils.isEmpty(activity.unitId)){
			ReportData reportData = new ReportData(
					"2000020",
					DeviceUtil
							.getNetworkType(activity) ,
					activity.campaignId,
					activity.videoUrl,
					activity.requestId,
					activity.fallbackReportMessage);
			String requestUrl = ReportData.toReportString(reportData);
			CampaignRequester
					.requestCampaign(
							activity,
							requestUrl,
							activity.unitId);
		}
	}
}
