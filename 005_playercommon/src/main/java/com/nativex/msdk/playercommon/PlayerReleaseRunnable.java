package com.nativex.msdk.playercommon;

final class PlayerReleaseRunnable
  implements Runnable
{
  final VideoPlayer player;

  PlayerReleaseRunnable(VideoPlayer player)
  {
    this.player = player;
  }

  public final void run()
  {
    // stopProgress runs even when mediaPlayer is null; only the release steps below depend on it.
    VideoPlayer.stopProgress(this.player);
    // Release the underlying media player and reset the prepared state
    if (this.player.mediaPlayer != null)
    {
      this.player.mediaPlayer.release();
      VideoPlayer.clearMediaPlayer(this.player);
      this.player.prepared = false;
    }
  }
}
