/*
 * showOfferWall records the caller's listener in a static map by unit id and starts
 * MVOfferWallActivity with the unit and user ids. queryRewards posts the unit and user to the
 * rewards endpoint with a RewardCallback that fills rewards. notifyRewards then hands the listener
 * a copy. reportCampaign sends a rewarded campaign to OfferWallReporter.
 */
package com.nativex.msdk.offerwall.reward;

import android.content.Context;
import android.content.Intent;

import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.offerwall.cache.OfferWallCache;
import com.nativex.msdk.offerwall.report.OfferWallReporter;
import com.nativex.msdk.offerwall.request.OfferWallInfoRequest;
import com.nativex.msdk.offerwall.view.MVOfferWallActivity;
import com.nativex.msdk.out.OfferWallRewardInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How a host app shows a unit's offer wall to a user and collects the rewards the user earned.
 */
public class RewardHandler {
	/**
	 * Static, so it is shared by every handler: one listener per unit id, with the latest
	 * showOfferWall winning.
	 */
	public static Map<String, ShowOfferWallListener> listenerMap = new ConcurrentHashMap<String, ShowOfferWallListener>();
	final List<OfferWallRewardInfo> rewards = new ArrayList<OfferWallRewardInfo>();
	private final Context context;
	private final String unitId;
	private final String userId;
	private RewardListener rewardListener;

	public interface ShowOfferWallListener {
		void onLoadSuccess();

		void onLoadFailed(String msg);

		void onOfferClick();

		void onClose();
	}

	public interface RewardListener {
		void onRewards(List<OfferWallRewardInfo> rewards);
	}

	public RewardHandler(Context context, String unitId, String userId) {
		this.context = context.getApplicationContext();
		this.unitId = unitId;
		this.userId = userId;
	}

	public void showOfferWall(ShowOfferWallListener listener) {
		// A null listener removes any earlier one. A null unit id leaves the map alone, since
		// ConcurrentHashMap rejects null keys.
		if (unitId != null && listener != null) {
			listenerMap.put(unitId, listener);
		} else if (unitId != null) {
			listenerMap.remove(unitId);
		}
		// NEW_TASK is needed because the context is the application's, not an activity's.
		context.startActivity(new Intent(context, MVOfferWallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra(MVOfferWallActivity.INTENT_UNIT_ID, unitId).putExtra(MVOfferWallActivity.INTENT_USER_ID, userId));
	}

	public void queryRewards(RewardListener listener) {
		rewardListener = listener;
		// Cleared first so rewards from an earlier query aren't handed out again.
		rewards.clear();
		RequestParams params = new RequestParams();
		params.add("unit_id", unitId);
		params.add("user_id", userId);
		new OfferWallInfoRequest(context).post(CommonUrls.DOMAIN + "/rewards", params, new RewardCallback(this));
	}

	void notifyRewards() {
		if (rewardListener != null) {
			// Hands out a copy, so the listener's list is unaffected by a later clear.
			rewardListener.onRewards(new ArrayList<OfferWallRewardInfo>(rewards));
		}
	}

	/**
	 * Reports a rewarded campaign, with what the cache knows of it.
	 */
	void reportCampaign(String campaignId) {
		CampaignEx rewarded = null;
		for (CampaignEx campaign : OfferWallCache.getInstance().getCampaigns(unitId)) {
			// If several cached campaigns share the id, the last one wins.
			rewarded = campaign.getId().equals(campaignId) ? campaign : rewarded;
		}
		if (rewarded == null) {
			// When the id isn't cached, a bare campaign holding only the id is reported.
			rewarded = CampaignEx.parseCampaign(new JSONObject(Collections.singletonMap("id", campaignId)), null);
		}
		new OfferWallReporter().report(rewarded, context, unitId);
	}
}
