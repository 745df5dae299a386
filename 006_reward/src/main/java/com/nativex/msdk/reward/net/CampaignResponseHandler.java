/*
 * Turns a JSON reply into a CampaignUnit and reports the outcome through the abstract onSuccess
 * and onFailure callbacks. onStart records a start time before the request runs. handleResponse
 * reads the reply's status and data. onError turns a network status code into a failure with a
 * message from the base handler.
 */
package com.nativex.msdk.reward.net;

import com.nativex.msdk.base.common.net.handler.CommonResponseHandler;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.base.utils.LogUtil;

import org.json.JSONObject;

public abstract class CampaignResponseHandler extends CommonResponseHandler {
	
	/**
	 * Picks the branch in handleResponse: 0 expects ads in the reply, 1 expects frames.
	 */
	private int type; 
	private long startTime;

	@Override
	public final void onStart() {
		super.onStart();
		startTime = System.currentTimeMillis();
	}

	public abstract void onSuccess(CampaignUnit campaignUnit);
	public abstract void onFailure(int errorCode, String msg);

	public final void handleResponse(Object response) {
		// The cast expects a JSONObject, so a reply of any other type throws ClassCastException
		// here.
		JSONObject jsonObject = (JSONObject) response;
		CampaignUnit cu = null;
		if(type==0){
			LogUtil.d("", "content = " + jsonObject);
		int status = jsonObject.optInt("status");
		// Only status 1 counts as success; a missing status reads as 0 through optInt and goes to
		// onFailure with the reply's msg.
		if (1 == status) {
			long endT=System.currentTimeMillis();
			long time=endT - startTime;
			JSONObject jo = jsonObject.optJSONObject("data");
			cu = CampaignUnit.parseCampaignUnit(jo);
             // A reply with status 1 whose data has no ads is still a failure, reported as
             // onFailure(1, msg).
             if (cu != null && cu.getAds() != null
					&& cu.getAds().size() > 0) {
				onSuccess(cu);
			} else {
				onFailure(status, jsonObject.optString("msg"));
			}
		} else {
			onFailure(status, jsonObject.optString("msg"));
		}
		}else if(type==1){
			LogUtil.d("", "content frames = "
					+ jsonObject);
			int status = jsonObject.optInt("status");
			if (1 == status) {
				long endT=System.currentTimeMillis();
				long time=endT - startTime;
				JSONObject jo = jsonObject.optJSONObject("data");
				cu = CampaignUnit.parseCampaignUnit(jo);
				if (cu != null && cu.getListFrames() != null
						&& cu.getListFrames().size() > 0) {
					// frames are read but not passed on to a callback
					cu.getListFrames();
				} else {
					onFailure(status, jsonObject.optString("msg"));
				}
			} else {
				onFailure(status, jsonObject.optString("msg"));
			}
		}
		
	}
	public final void onError(int statusCode) {
		LogUtil.d("", "errorCode = "
				+ statusCode);
		onFailure(statusCode, getErrorMessage(statusCode));
	}
}
