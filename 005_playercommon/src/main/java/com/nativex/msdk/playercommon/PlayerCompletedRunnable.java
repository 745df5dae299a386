package com.nativex.msdk.playercommon;

final class PlayerCompletedRunnable
  implements Runnable
{
  final VideoPlayer player;

  PlayerCompletedRunnable(VideoPlayer player)
  {
    this.player = player;
  }

  public final void run()
  {
    // playerListener is notified before videoListener; each null target is skipped.
    if (this.player.playerListener != null)
      this.player.playerListener.onPlayCompleted();
    if (this.player.videoListener != null)
      this.player.videoListener.onPlayCompleted();
  }
}
