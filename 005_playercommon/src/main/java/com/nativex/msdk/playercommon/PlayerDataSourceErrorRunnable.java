package com.nativex.msdk.playercommon;

final class PlayerDataSourceErrorRunnable
  implements Runnable
{
  final String message;
  final VideoPlayer player;

  /**
   * Only videoListener gets this callback; playerListener is never notified here.
   */
  PlayerDataSourceErrorRunnable(VideoPlayer player, String message)
  {
    this.player = player;
    this.message = message;
  }

  public final void run()
  {
    if (this.player.videoListener != null)
      this.player.videoListener.onPlaySetDataSourceError(this.message);
  }
}
