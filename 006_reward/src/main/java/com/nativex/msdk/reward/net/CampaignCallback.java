/*
 * Seals the success and failure callbacks of the campaign response handler, forwarding each
 * unchanged to an abstract dispatch method that subclasses implement.
 */
package com.nativex.msdk.reward.net;

import com.nativex.msdk.base.entity.CampaignUnit;

public abstract class CampaignCallback extends CampaignResponseHandler {
	
	@Override
	public final void onSuccess(CampaignUnit campaignUnit) {
		dispatchSuccess(campaignUnit);
	}
	@Override
	public final void onFailure(int errorCode, String msg) {
		dispatchFailure(errorCode, msg);
	}
	
	public abstract void dispatchSuccess(CampaignUnit campaignUnit);
	public abstract void dispatchFailure(int errorCode, String msg);
}
