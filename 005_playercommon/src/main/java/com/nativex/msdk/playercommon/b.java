package com.nativex.msdk.playercommon;

public abstract interface b
{
  public abstract void onPlayStarted(int duration);

  public abstract void onPlayCompleted();

  public abstract void onPlayError(String message);

  public abstract void onPlayProgress(int position, int duration);

  /**
   * Distinct from onPlayError; a$10 sends it to h only.
   */
  public abstract void onPlaySetDataSourceError(String message);
}
