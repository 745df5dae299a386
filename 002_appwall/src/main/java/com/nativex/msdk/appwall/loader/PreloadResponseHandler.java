/*
 * Handles the answer to the preload request from CacheCheckTask: success is reported when the
 * task's notify flag is set and the unit is saved on a new thread; failure is logged and its
 * message reported likewise.
 */
package com.nativex.msdk.appwall.loader;

import com.nativex.msdk.appwall.request.CampaignResponseHandler;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.base.utils.LogUtil;

final class PreloadResponseHandler
  extends CampaignResponseHandler
{
  final CacheCheckTask parent;

  PreloadResponseHandler(CacheCheckTask paramParent)
  {
    this.parent = paramParent;
  }
  
  @Override
  public final void onUnitLoaded(CampaignUnit paramCampaignUnit)
  {
    if (this.parent.notify) {
      WallPreloader.notifyResult(true, this.parent.callback, null);
    }
    // Success is reported before saving starts, so the listener hears of it while the campaigns
    // may still be unsaved.
    WallPreloader.startThread(new Thread(new SaveCampaignsRunnable(this, paramCampaignUnit)));
  }
  
  @Override
  public final void onFailed(int paramInt, String paramString)
  {
    LogUtil.d(WallPreloader.TAG, "preload wall failed");
    if (this.parent.notify) {
      WallPreloader.notifyResult(false, this.parent.callback, paramString);
    }
  }
}
