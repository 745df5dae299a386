package com.nativex.msdk.playercommon;

final class PlayerStartedRunnable
  implements Runnable
{
  final int duration;
  final VideoPlayer player;

  PlayerStartedRunnable(VideoPlayer player, int duration)
  {
    this.player = player;
    this.duration = duration;
  }

  /**
   * The same duration goes to playerListener, then videoListener; null ones are skipped.
   */
  public final void run()
  {
    if (this.player.playerListener != null)
      this.player.playerListener.onPlayStarted(this.duration);
    if (this.player.videoListener != null)
      this.player.videoListener.onPlayStarted(this.duration);
  }
}
