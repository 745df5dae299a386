/*
 * Told whether a campaign load succeeded, or failed with an error text.
 */
package com.nativex.msdk.mvjscommon.callback;

public interface LoadCampaignListener {
	void onLoadCompaginSuccess();

	void onLoadCompaginFailed(String error);
}
