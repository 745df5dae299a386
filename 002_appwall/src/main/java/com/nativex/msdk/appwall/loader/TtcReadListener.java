/*
 * Waits for the task that reads the clicked campaign ids, then hands the pending campaign request
 * to the main-looper handler, where TtcReadPostRunnable decides whether to send it.
 */
package com.nativex.msdk.appwall.loader;

import com.nativex.msdk.appwall.request.CampaignRequest;
import com.nativex.msdk.appwall.request.CampaignResponseHandler;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.common.task.CommonTask;

import java.util.UUID;

final class TtcReadListener
  implements CommonTask.StateListener
{
  /**
   * params, request and handler come from WallLoader.load; key is the placement, and requestId is
   * the prefix of this load's flag keys.
   */
  final RequestParams params;
  final String key;
  final UUID requestId;
  final CampaignRequest request;
  final CampaignResponseHandler handler;
  final WallLoader outer;

  TtcReadListener(WallLoader paramWallLoader, RequestParams paramParams, String paramString, UUID paramUUID, CampaignRequest paramCampaignRequest, CampaignResponseHandler paramCampaignResponseHandler)
  {
    this.outer = paramWallLoader;
    this.params = paramParams;
    this.key = paramString;
    this.requestId = paramUUID;
    this.request = paramCampaignRequest;
    this.handler = paramCampaignResponseHandler;
  }
  
  /**
   * Only FINISHED triggers work. The post uses the same handler as TtcTimeoutPostRunnable, so both run in
   * order on one thread.
   */
  public final void onStateChanged(CommonTask.State paramState)
  {
    if (paramState == CommonTask.State.FINISH) {
      // outer.handler is bound to the main looper, so the request is sent from the main thread
      // rather than the task's thread.
      this.outer.handler.post(new TtcReadPostRunnable(this));
    }
  }
}
