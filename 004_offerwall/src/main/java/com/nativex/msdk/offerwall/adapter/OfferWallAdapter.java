/*
 * loadCampaign stores the listeners, arms a timeout and reads the excluded ids on a worker thread.
 * Whichever main-thread message comes first calls load, which posts the request. load's callback
 * splits off offer type "2" campaigns. It passes the remaining offers as a single unit, together
 * with those campaigns, to OfferWallAdapterLoadTask on a new thread. sendLoadSuccessMsg and
 * sendLoadFailedMsg put results back on the main looper as messages 3 and 4, the latter carrying
 * the error text.
 */
package com.nativex.msdk.offerwall.adapter;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.db.TtcDao;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.mvjscommon.callback.LoadCampaignListener;
import com.nativex.msdk.offerwall.cache.OfferWallCache;
import com.nativex.msdk.offerwall.callback.LoadListener;
import com.nativex.msdk.offerwall.request.OfferWallRequest;
import com.nativex.msdk.offerwall.request.UnitLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads an offer wall's campaigns: the ids to leave out are read off the main thread (message 1),
 * or given up on after a timeout (message 2); the answer's offers are cached, its marketing
 * campaigns handed on.
 */
public class OfferWallAdapter {
	/**
	 * If the database read takes longer than 3000 ms, load runs with mTtcIds and mExcludes as they
	 * are, possibly still null.
	 */
	static final long ID_TIMEOUT_MS = 3000;
	/**
	 * Sent as ad_num.
	 */
	static final int PAGE = 20;
	final Context context;
	final String unitId;
	private final String userId;
	private final String category;
	/**
	 * Both are written on the worker thread and read by load on the main thread.
	 */
	String mTtcIds;
	String mExcludes;
	LoadListener loadListener;
	LoadCampaignListener compaginListener;
	final OfferWallAdapterHandler handler;
	/**
	 * Stays set after the first send, so a second loadCampaign on the same adapter never requests
	 * again.
	 */
	private boolean sent;

	public OfferWallAdapter(Context context, String unitId, String userId, String category, boolean preload) {
		this.context = context;
		this.unitId = unitId;
		this.userId = userId;
		this.category = category;
		handler = new OfferWallAdapterHandler(this, Looper.getMainLooper());
	}

	public String getHtmlUrl() {
		return OfferWallCache.getInstance().getHtmlUrl(unitId);
	}

	public void loadCampaign(LoadListener loadListener, LoadCampaignListener compaginListener) {
		this.loadListener = loadListener;
		this.compaginListener = compaginListener;
		// Armed before the worker starts, so the timeout counts from this call. The removeMessages
		// below cancels it if the read finishes first.
		handler.sendEmptyMessageDelayed(2, ID_TIMEOUT_MS);
		new Thread(new Runnable() {
			@Override
			public void run() {
				CommonDatabase database = CommonDatabase.getInstance(context);
				mTtcIds = TtcDao.getInstance(database).getTtcIds(unitId);
				List<String> shown = new ArrayList<String>();
				for (CampaignEx campaign : CampaignDao.getInstance(database).getCampaigns(OfferWallCache.TYPE_SHOWN, unitId)) {
					shown.add(campaign.getId());
				}
				// Comma-joined ids, such as "a,b"; an empty string when no campaigns were shown.
				mExcludes = TextUtils.join(",", shown);
				handler.removeMessages(2);
				// If the timeout already fired, this message still arrives, but load returns at
				// once.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * Sends the request once, whichever of messages 1 and 2 comes first.
	 */
	void load() {
		if (sent) {
			return;
		}
		sent = true;
		RequestParams params = new RequestParams();
		params.add("unit_id", unitId);
		params.add("user_id", userId);
		params.add("category", category);
		params.add("ad_num", String.valueOf(PAGE));
		params.add("ttc_ids", mTtcIds);
		params.add("exclude_ids", mExcludes);
		new OfferWallRequest(context).post(CommonUrls.BASE_DOMAIN, params, new UnitLoadCallback() {
			@Override
			public void onUnitLoaded(CampaignUnit unit) {
				List<CampaignEx> others = new ArrayList<CampaignEx>();
				for (CampaignEx ad : unit.getAds()) {
					// Type "2" campaigns are taken out of the unit's own list in place, so only
					// offers remain in it.
					if ("2".equals(ad.getOfferType())) {
						others.add(ad);
					}
				}
				unit.getAds().removeAll(others);
				// This is null, not an empty list, when no offers are left.
				List<CampaignUnit> units = unit.getAds().isEmpty() ? null : Collections.singletonList(unit);
				new Thread(new OfferWallAdapterLoadTask(OfferWallAdapter.this, units, others)).start();
			}

			@Override
			public void onUnitError(int statusCode, String msg) {
				sendLoadFailedMsg(msg);
			}
		});
	}

	void sendLoadSuccessMsg() {
		handler.sendEmptyMessage(3);
	}

	void sendLoadFailedMsg(String msg) {
		handler.obtainMessage(4, msg).sendToTarget();
	}

	/**
	 * Marketing campaigns (offer type 2) are not offers: they go to the unit's app wall cache,
	 * where the wall shows them.
	 */
	void showMarketingUnits(List<CampaignEx> others) {
		// Saved under type 0, not TYPE_SHOWN, for the same unit id.
		CampaignDao.getInstance(context).saveCampaigns(others, 0, unitId);
	}
}
