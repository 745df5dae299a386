/*
 * Forwards a successful JSON config response to the image loader's handler as a message, with what
 * set to 2 and the JSON object as obj. Failures are dropped.
 */
package com.nativex.msdk.appwall.loader;

import android.os.Message;

import com.nativex.msdk.appwall.callback.JsonCallback;

import org.json.JSONObject;

final class WallConfigCallback
  extends JsonCallback
{
  final WallImageLoader outer;

  WallConfigCallback(WallImageLoader paramWallImageLoader)
  {
    this.outer = paramWallImageLoader;
  }
  
  public final void onSuccess(JSONObject paramJSONObject)
  {
    Message localMessage = this.outer.handler.obtainMessage();
    localMessage.what = 2;
    localMessage.obj = paramJSONObject;
    this.outer.handler.sendMessage(localMessage);
  }
  
  public final void onFailed(String paramString) {}
}
