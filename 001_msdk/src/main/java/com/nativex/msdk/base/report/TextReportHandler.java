/*
 * Redirects text responses to an abstract onResult and failures to onError with a readable
 * message. Subclasses implement only those two methods.
 */
package com.nativex.msdk.base.report;

import com.nativex.msdk.base.http.json.TextResponseHandler;
import com.nativex.msdk.base.utils.LogUtil;

public abstract class TextReportHandler
        extends TextResponseHandler
{
  private static final String TAG = TextReportHandler.class.getSimpleName();

  @Override
  public abstract void onResult(String paramString);

  @Override
  public final void onRequestFailed(int paramInt)
  {
    LogUtil.debug(TAG, "errorCode = " + paramInt);
    onError(getErrorMessage(paramInt));
  }

  @Override
  public final void handleText(String paramString)
  {
    // Forwards to the subclass onResult. A subclass onResult that calls handleText would therefore
    // recurse without end.
    onResult(paramString);
  }

  public abstract void onError(String paramString);
}
