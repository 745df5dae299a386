/*
 * TtcTimeoutTask posts this runnable to the loader's handler when the ttc ids were not flagged
 * ready. It marks any existing _post flags, adds the ttc ids read so far to the parameters, and
 * calls start on completion if completion is set. It then posts the campaign request to
 * AppWallUrls.BASE_URL with the task's response handler.
 */
package com.nativex.msdk.appwall.loader;

import android.text.TextUtils;

import com.nativex.msdk.appwall.AppWallUrls;

final class TtcTimeoutPostRunnable
  implements Runnable
{
  final TtcTimeoutTask parent;

  TtcTimeoutPostRunnable(TtcTimeoutTask paramParent)
  {
    this.parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    // The _post flags are set true before sending so that TtcReadPostRunnable sees them and does not
    // post the same request again.
    if ((this.parent.outer.pendingFlags != null) && (!this.parent.outer.pendingFlags.isEmpty()))
    {
      if (this.parent.outer.pendingFlags.containsKey(this.parent.key + "_post")) {
        this.parent.outer.pendingFlags.put(this.parent.key + "_post", Boolean.valueOf(true));
      }
      if (this.parent.outer.pendingFlags.containsKey(this.parent.requestId + this.parent.key + "_post")) {
        this.parent.outer.pendingFlags.put(this.parent.requestId + this.parent.key + "_post", Boolean.valueOf(true));
      }
    }
    // ttc_ids is sent only when the loader already holds a non-empty id string. With a null or
    // empty string, the parameters go without it.
    if (!TextUtils.isEmpty(this.parent.outer.ttcIds)) {
      this.parent.params.add("ttc_ids", this.parent.outer.ttcIds);
    }
    if (this.parent.outer.completion != null)
    {
      this.parent.outer.completion.start();
    }
    this.parent.request.post(AppWallUrls.BASE_URL, this.parent.params, this.parent.handler);
  }
}
