/*
 * Adds ttc_ids to the request parameters when set, looks in pendingFlags for a posted mark under
 * two keys, and posts the request to AppWallUrls.BASE_URL only if the mark read is not true.
 */
package com.nativex.msdk.appwall.loader;

import android.text.TextUtils;

import com.nativex.msdk.appwall.AppWallUrls;

final class TtcReadPostRunnable
  implements Runnable
{
  final TtcReadListener parent;

  TtcReadPostRunnable(TtcReadListener paramParent)
  {
    this.parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    if (!TextUtils.isEmpty(this.parent.outer.ttcIds)) {
      this.parent.params.add("ttc_ids", this.parent.outer.ttcIds);
    }
    boolean bool = false;
    // A null or empty map leaves bool false, so the request is posted.
    if ((this.parent.outer.pendingFlags != null) && (!this.parent.outer.pendingFlags.isEmpty()))
    {
      if (this.parent.outer.pendingFlags.containsKey(this.parent.key + "_post"))
      {
        bool = this.parent.outer.pendingFlags.get(this.parent.key + "_post").booleanValue();
        this.parent.outer.pendingFlags.remove(this.parent.key + "_post");
      }
      // Each key found is removed, so a mark is used once; when both exist the requestId-prefixed
      // one is read last and wins. Example: requestId "r1", key "k", {"k_post": true, "r1k_post":
      // false} gives false and posts.
      if (this.parent.outer.pendingFlags.containsKey(this.parent.requestId + this.parent.key + "_post"))
      {
        bool = this.parent.outer.pendingFlags.get(this.parent.requestId + this.parent.key + "_post").booleanValue();
        this.parent.outer.pendingFlags.remove(this.parent.requestId + this.parent.key + "_post");
      }
    }
    // skip if the request was already sent
    if (!bool) {
      this.parent.request.post(AppWallUrls.BASE_URL, this.parent.params, this.parent.handler);
    }
  }
}
