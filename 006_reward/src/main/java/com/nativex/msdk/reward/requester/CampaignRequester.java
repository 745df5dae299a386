package com.nativex.msdk.reward.requester;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.nativex.msdk.base.common.CommonConst;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.common.report.ReportParamsUtil;
import com.nativex.msdk.base.common.report.net.ReportRequest;
import com.nativex.msdk.base.common.report.net.ReportResponseHandler;
import com.nativex.msdk.base.utils.LogUtil;

public class CampaignRequester {
	private static final String TAG = CampaignRequester.class.getName();
	
	/**
	 * Sends one report for the unit and logs the reply. It returns without sending when context is
	 * null or requestUrl or unitId is empty.
	 */
	public static void requestCampaign(Context context, String requestUrl, String unitId) {
		if(context == null || TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(unitId))
			return;

		try {
			// Looper.prepare throws if this thread already has a Looper; the catch below only logs
			// it. After a successful prepare, Looper.loop keeps this thread in its message loop
			// until the reply quits it, so call this from a worker thread.
			Looper.prepare();
			final Looper looper = Looper.myLooper();
			ReportRequest appRequester = new ReportRequest(context);
			appRequester.init();
			
			RequestParams params = ReportParamsUtil.buildParams(requestUrl,context,unitId);
	        appRequester.send(CommonConst.REPORT_URL,params,new ReportResponseHandler() {
				
				@Override
				public final void onSuccess(String content) {
					LogUtil.d(TAG, content);
					looper.quit();
				}
				
				@Override
				public final void onFailed(String error) {
					LogUtil.d(TAG, error);
					looper.quit();
				}
			});
	        Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d(TAG, e.getMessage());
		}
	}
}
