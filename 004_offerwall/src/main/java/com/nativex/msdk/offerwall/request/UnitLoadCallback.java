/*
 * Routes campaign responses to two abstract callbacks: success passes the unit to onUnitLoaded,
 * and failure passes status and message to onUnitError.
 */
package com.nativex.msdk.offerwall.request;

import com.nativex.msdk.base.entity.CampaignUnit;

/**
 * 广告单元加载回调
 * 
 */
public abstract class UnitLoadCallback extends CampaignResponseHandler {
	@Override
	public final void handleSuccess(CampaignUnit data) {
		onUnitLoaded(data);
	}

	@Override
	public final void handleFailure(int statusCode, String msg) {
		onUnitError(statusCode, msg);
	}

	public abstract void onUnitLoaded(CampaignUnit unit);

	public abstract void onUnitError(int statusCode, String msg);
}
