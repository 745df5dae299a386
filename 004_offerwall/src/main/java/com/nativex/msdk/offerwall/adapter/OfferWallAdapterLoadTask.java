/*
 * Settles a finished load. A non-empty unit list is cached under the adapter's unit id and
 * reported as success; otherwise failure is reported with a fixed reason. A non-empty others list
 * is then handed to showMarketingUnits whatever the outcome.
 */
package com.nativex.msdk.offerwall.adapter;

import android.text.TextUtils;

import com.nativex.msdk.base.utils.LogUtil;
import com.nativex.msdk.offerwall.cache.OfferWallCache;

import java.util.List;

/**
 * 在子线程处理广告加载结果
 * 
 */
final class OfferWallAdapterLoadTask implements Runnable {
	final OfferWallAdapter adapter;
	final List units;
	final List others;

	OfferWallAdapterLoadTask(OfferWallAdapter adapter, List units, List others) {
		this.adapter = adapter;
		this.units = units;
		this.others = others;
	}

	@Override
	public final void run() {
		LogUtil.debug("OfferWallAdapter", "在子线程处理业务逻辑 开始");
		if (units != null && units.size() > 0) {
			LogUtil.info("OfferWallAdapter", "onload load成功 size:"+units.size());
			String unitId = adapter.unitId;
			// Caching is skipped when the unit id is empty or no cache instance exists, but
			// success is still sent.
			if (!TextUtils.isEmpty(unitId) && OfferWallCache.getInstance() != null && units != null && units.size() > 0) {
				OfferWallCache.getInstance().put(unitId, units);
			}
			adapter
					.sendLoadSuccessMsg();
		} else {
			LogUtil.info("OfferWallAdapter", "onload load失败 size:0");
			adapter.sendLoadFailedMsg("no ads available");
		}
		if (others != null && others.size() > 0) {
			adapter.showMarketingUnits(others);
		}
		
		LogUtil.debug("OfferWallAdapter", "在子线程处理业务逻辑 完成");
	}
}
