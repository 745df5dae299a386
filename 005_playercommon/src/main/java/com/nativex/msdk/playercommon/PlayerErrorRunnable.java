/*
 * Posted by VideoPlayer.onError on the main thread, carrying "play error what,extra" to the
 * listeners.
 */
package com.nativex.msdk.playercommon;

final class PlayerErrorRunnable
  implements Runnable
{
  final String message;
  final VideoPlayer player;

  PlayerErrorRunnable(VideoPlayer player, String message)
  {
    this.player = player;
    this.message = message;
  }

  /**
   * Unlike data-source errors, this message reaches both playerListener and videoListener.
   */
  public final void run()
  {
    // playerListener is called before videoListener, and a null listener is skipped.
    if (this.player.playerListener != null)
      this.player.playerListener.onPlayError(this.message);
    if (this.player.videoListener != null)
      this.player.videoListener.onPlayError(this.message);
  }
}
