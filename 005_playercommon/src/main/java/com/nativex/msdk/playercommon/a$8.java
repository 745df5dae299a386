package com.nativex.msdk.playercommon;

final class a$8
  implements Runnable
{
  final int duration;
  final a player;

  a$8(a player, int duration)
  {
    this.player = player;
    this.duration = duration;
  }

  /**
   * The same duration goes to g, then h; null ones are skipped.
   */
  public final void run()
  {
    if (this.player.g != null)
      this.player.g.onPlayStarted(this.duration);
    if (this.player.h != null)
      this.player.h.onPlayStarted(this.duration);
  }
}
