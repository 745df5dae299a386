/*
 * Callback for task progress, success text, integer errors and completion.
 */
package com.nativex.msdk.base.task;

public abstract interface ResultCallback
{
  public abstract void onComplete();
  
  public abstract void onError(int paramInt);
  
  public abstract void onProgress(int paramInt);
  
  public abstract void onSuccess(String paramString);
}
