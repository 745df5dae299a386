/*
 * Checks on a background thread whether campaigns for a type and placement are already cached, and
 * requests more only when none are. doInBackground returns false when cached campaigns exist and
 * true otherwise; onPostExecute, on the UI thread, then starts a WallLoader request for limit
 * campaigns whose PreloadResponseHandler reads this task's notify and callback.
 */
package com.nativex.msdk.appwall.loader;

import android.os.AsyncTask;

import com.nativex.msdk.api.listener.PreloadListener;
import com.nativex.msdk.appwall.config.WallConfig;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.database.CommonDatabase;

final class CacheCheckTask
  extends AsyncTask<Boolean, Integer, Boolean>
{
  final int type;
  final String placement;
  final boolean notify;
  final PreloadListener callback;
  final WallConfig config;
  /**
   * Count of campaigns asked of the server, passed straight to WallLoader.load.
   */
  final int limit;
  final WallPreloader outer;

  CacheCheckTask(WallPreloader paramWallPreloader, int paramInt1, String paramString, boolean paramBoolean, PreloadListener paramListener, WallConfig paramConfig, int paramInt2)
  {
    this.outer = paramWallPreloader;
    this.type = paramInt1;
    this.placement = paramString;
    this.notify = paramBoolean;
    this.callback = paramListener;
    this.config = paramConfig;
    this.limit = paramInt2;
  }
  
  @Override
  protected final void onPostExecute(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    if (paramBoolean.booleanValue()) {
      new WallLoader(SdkController.getInstance().getContext()).load(this.type, this.placement, this.limit, new PreloadResponseHandler(this));
    }
  }
  
  @Override
  protected final Boolean doInBackground(Boolean... paramVarArgs)
  {
    // Expired rows are deleted before counting, so stale campaigns are not taken as a valid cache.
    CampaignDao.getInstance(CommonDatabase.getInstance(SdkController.getInstance().getContext())).deleteExpired();
    // campaigns are already cached, no request needed
    if (CampaignDao.getInstance(CommonDatabase.getInstance(SdkController.getInstance().getContext())).countCampaigns(this.type, this.placement) > 0)
    {
      if (this.notify) {
        // On this path notifyResult runs on the background thread, reporting success with a null
        // message.
        WallPreloader.notifyResult(true, this.callback, null);
      }
      // false makes onPostExecute skip the network request.
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(true);
  }
}
