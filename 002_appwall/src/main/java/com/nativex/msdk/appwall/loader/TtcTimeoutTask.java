/*
 * Task that decides whether the campaign request still needs sending. It reads and removes the ttc
 * ready flag that TtcReadTask sets. Only when that flag was missing or false does it post a
 * TtcTimeoutPostRunnable to the loader's handler to send the request.
 */
package com.nativex.msdk.appwall.loader;

import com.nativex.msdk.appwall.request.CampaignRequest;
import com.nativex.msdk.appwall.request.CampaignResponseHandler;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.common.task.CommonTask;

import java.util.UUID;

final class TtcTimeoutTask
  extends CommonTask
{
  final String key;
  final UUID requestId;
  final RequestParams params;
  final CommonTask callback;
  final CampaignRequest request;
  final CampaignResponseHandler handler;
  final WallLoader outer;

  TtcTimeoutTask(WallLoader paramWallLoader, String paramString, UUID paramUUID, RequestParams paramParams, CommonTask paramTask, CampaignRequest paramCampaignRequest, CampaignResponseHandler paramCampaignResponseHandler)
  {
    this.outer = paramWallLoader;
    this.key = paramString;
    this.requestId = paramUUID;
    this.params = paramParams;
    this.callback = paramTask;
    this.request = paramCampaignRequest;
    this.handler = paramCampaignResponseHandler;
  }
  
  public final void runTask()
  {
    // This stays false when the map is null or empty, or when it holds neither flag key, and that
    // leads to the post below.
    boolean bool = false;
    if ((this.outer.pendingFlags != null) && (!this.outer.pendingFlags.isEmpty()))
    {
      if (this.outer.pendingFlags.containsKey(this.key + "_ttc"))
      {
        bool = this.outer.pendingFlags.get(this.key + "_ttc").booleanValue();
        this.outer.pendingFlags.remove(this.key + "_ttc");
      }
      // If both the plain flag and the request-specific flag exist, the request-specific value
      // wins because it is read last. Both flags are removed either way.
      if (this.outer.pendingFlags.containsKey(this.requestId + this.key + "_ttc"))
      {
        bool = this.outer.pendingFlags.get(this.requestId + this.key + "_ttc").booleanValue();
        this.outer.pendingFlags.remove(this.requestId + this.key + "_ttc");
      }
    }
    if (!bool) {
      this.outer.handler.post(new TtcTimeoutPostRunnable(this));
    }
  }
  
  public final void cancelTask() {}
}
