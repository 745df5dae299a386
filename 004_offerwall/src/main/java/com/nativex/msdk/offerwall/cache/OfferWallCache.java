/*
 * A process-wide singleton that maps each unit id to its last loaded units. put replaces a unit's
 * list wholesale, and the getters read the first unit's HTML URL or all units' ads flattened.
 * saveCampaigns writes shown offers to CampaignDao as TYPE_SHOWN, using the SDK controller's
 * context.
 */
package com.nativex.msdk.offerwall.cache;

import android.content.Context;

import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.CampaignUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The campaign units last loaded for each offer wall; the offers a wall has shown are kept in
 * the database so its next request leaves them out.
 */
public final class OfferWallCache {
	public static final int TYPE_SHOWN = 2;
	private static final OfferWallCache instance = new OfferWallCache();
	/**
	 * A concurrent map, so units can be put and read from different threads without locking.
	 */
	private final Map<String, List<CampaignUnit>> units = new ConcurrentHashMap<String, List<CampaignUnit>>();

	public static OfferWallCache getInstance() {
		return instance;
	}

	public void put(String unitId, List<CampaignUnit> loaded) {
		units.put(unitId, loaded);
	}

	public String getHtmlUrl(String unitId) {
		List<CampaignUnit> loaded = units.get(unitId);
		// Returns null when the unit has nothing cached.
		return loaded == null || loaded.isEmpty() ? null : loaded.get(0).getHtmlUrl();
	}

	public List<CampaignEx> getCampaigns(String unitId) {
		List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
		List<CampaignUnit> loaded = units.get(unitId);
		// A unit with nothing cached gives an empty list, never null.
		for (int i = 0; loaded != null && i < loaded.size(); i++) {
			campaigns.addAll(loaded.get(i).getAds());
		}
		return campaigns;
	}

	public void saveCampaigns(List<CampaignEx> campaigns, String unitId) {
		Context context = SdkController.getInstance().getContext();
		// Without a context from SdkController, nothing is saved.
		if (context != null) {
			CampaignDao.getInstance(context).saveCampaigns(campaigns, TYPE_SHOWN, unitId);
		}
	}
}
