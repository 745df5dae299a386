/*
 * Sends one statistics report per campaign. It builds a query-style string from the request id,
 * network type, offer type, campaign id, a fixed key and the unit id. ReportParamsUtil wraps that
 * string into request params, which are posted to the common report URL. A null campaign sends
 * nothing.
 */
package com.nativex.msdk.offerwall.report;

import android.content.Context;

import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.common.CommonConst;
import com.nativex.msdk.base.common.report.ReportParamsUtil;
import com.nativex.msdk.base.common.report.net.ReportResponseHandler;
import com.nativex.msdk.base.net.report.http.ReportClient;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.utils.DeviceUtil;
import com.nativex.msdk.base.utils.LogUtil;

/**
 * SDK统计上报
 * 
 */
public class OfferWallReporter {
	public static final String TAG = OfferWallReporter.class.getName();

	public final void report(CampaignEx ec, Context ctx, String unitId) {
		if (ec != null) {
			ReportClient client = new ReportClient(ctx,2);
			client.prepare();

			StringBuffer sBuf = new StringBuffer();
			sBuf.append("rid=" + ec.getRequestId() + "&");
			sBuf.append("network_type=" + DeviceUtil.getNetworkType(ctx) + "&");
			sBuf.append("offer_type=" + ec.getOfferType() + "&");
			sBuf.append("cid=" + ec.getId() + "&");
			sBuf.append("key=2000026&");
			// unitId comes last with no trailing separator, for example
			// "...&key=2000026&unitId=abc".
			sBuf.append("unitId=" + unitId);

			RequestParams params = ReportParamsUtil.buildParams(sBuf.toString(),
					ctx, unitId);

			// The caller gets no result back; success or failure is only logged by this handler.
			client.post(CommonConst.REPORT_URL, params,new ReportResponseHandler() {
				@Override
				public void onSuccess(String content) {
					LogUtil.debug(TAG,"offerwall report onSuccess");
				}

				@Override
				public void onFailed(String content) {
					LogUtil.debug(TAG,"offerwall report onFailed");
				}
			});
		}

	}
}
