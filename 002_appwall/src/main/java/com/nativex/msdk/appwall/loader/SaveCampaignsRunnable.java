/*
 * Writes the ads of a loaded campaign unit into the campaign table on its own thread, stored under
 * the type and placement held by the CacheCheckTask that started the preload.
 */
package com.nativex.msdk.appwall.loader;

import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.entity.CampaignUnit;

/**
 * Saves a preloaded unit's campaigns into the cache.
 */
final class SaveCampaignsRunnable implements Runnable {
  final PreloadResponseHandler parent;
  final CampaignUnit unit;

  SaveCampaignsRunnable(PreloadResponseHandler paramParent, CampaignUnit paramUnit) {
    this.parent = paramParent;
    this.unit = paramUnit;
  }

  @Override
  public final void run() {
    // The DAO is built from the SDK context on each run; parent.parent is that CacheCheckTask.
    CampaignDao.getInstance(CommonDatabase.getInstance(SdkController.getInstance().getContext()))
        .saveCampaigns(this.unit.getAds(), this.parent.parent.type, this.parent.parent.placement);
  }
}
