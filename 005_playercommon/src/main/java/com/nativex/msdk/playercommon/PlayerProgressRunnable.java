/*
 * Delivers one position and duration sample to the player's listeners, playerListener first and
 * then videoListener, skipping any that is null. The values are fixed when the runnable is
 * created.
 */
package com.nativex.msdk.playercommon;

final class PlayerProgressRunnable
  implements Runnable
{
  final int position;
  final int duration;
  final VideoPlayer player;

  PlayerProgressRunnable(VideoPlayer player, int position, int duration)
  {
    this.player = player;
    this.position = position;
    this.duration = duration;
  }

  public final void run()
  {
    if (this.player.playerListener != null)
      this.player.playerListener.onPlayProgress(this.position, this.duration);
    if (this.player.videoListener != null)
      this.player.videoListener.onPlayProgress(this.position, this.duration);
  }
}
