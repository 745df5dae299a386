/*
 * Handles the reward response. On success, each entry's campaign id is reported, and its name and
 * amount are added to the handler's reward list before a single notification. On failure the
 * handler is notified without adding rewards.
 */
package com.nativex.msdk.offerwall.reward;

import com.nativex.msdk.base.net.request.handler.ResponseHandler;
import com.nativex.msdk.out.OfferWallRewardInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分回调
 * 
 */
final class RewardCallback extends ResponseHandler {
	final RewardHandler rewardHandler;

	RewardCallback(RewardHandler rewardHandler) {
		this.rewardHandler = rewardHandler;
	}

	/**
	 * 接口请求失败触发
	 * 
	 * @param statusCode
	 */
	@Override
	public final void onFailure(int statusCode) {
		rewardHandler.notifyRewards();
	}

	/**
	 * 接口请求成功触发
	 * 
	 * @param data
	 */
	@Override
	public final void onSuccess(Object data) {
		JSONArray rewards = (JSONArray) data;
		try {
			// A null or empty array notifies nothing. An exception mid-loop skips notifyRewards,
			// but rewards already added stay in the list.
			if (rewards != null && rewards.length() > 0) {
				for (int i = 0; i < rewards.length(); i++) {
					JSONObject myObject = rewards.getJSONObject(i);
					// optInt gives 0 for a missing or non-numeric field, so such entries are
					// recorded with amount 0.
					int amount = myObject.optInt("reward_amount");
					String name = myObject.optString("reward_name");
					myObject.optString("click_id");
					int cid = myObject.optInt("campaign_id");
					rewardHandler.reportCampaign(cid + "");

					OfferWallRewardInfo info = new OfferWallRewardInfo(name, amount);

					rewardHandler.rewards.add(info);
				}
				rewardHandler.notifyRewards();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
