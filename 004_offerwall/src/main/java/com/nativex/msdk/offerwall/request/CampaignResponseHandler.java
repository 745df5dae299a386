/*
 * Its onSuccess and onFailure are final and forward unchanged to handleSuccess and handleFailure,
 * so a subclass of the reward package's handler implements only those two.
 */
package com.nativex.msdk.offerwall.request;

import com.nativex.msdk.base.entity.CampaignUnit;

/**
 * The campaign answer handler, with its hooks named handleSuccess and handleFailure.
 */
public abstract class CampaignResponseHandler extends com.nativex.msdk.reward.net.CampaignResponseHandler {
	public abstract void handleSuccess(CampaignUnit data);

	public abstract void handleFailure(int statusCode, String msg);

	@Override
	public final void onSuccess(CampaignUnit campaignUnit) {
		handleSuccess(campaignUnit);
	}

	@Override
	public final void onFailure(int errorCode, String msg) {
		handleFailure(errorCode, msg);
	}
}
