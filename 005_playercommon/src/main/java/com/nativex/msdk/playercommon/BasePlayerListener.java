package com.nativex.msdk.playercommon;

public abstract interface BasePlayerListener
{
  public abstract void onPlayStarted(int duration);

  public abstract void onPlayCompleted();

  public abstract void onPlayError(String message);

  public abstract void onPlayProgress(int position, int duration);

  /**
   * Distinct from onPlayError; PlayerDataSourceErrorRunnable sends it to videoListener only.
   */
  public abstract void onPlaySetDataSourceError(String message);
}
