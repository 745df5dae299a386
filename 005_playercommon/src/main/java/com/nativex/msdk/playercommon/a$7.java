package com.nativex.msdk.playercommon;

final class a$7
  implements Runnable
{
  final int position;
  final int duration;
  final a player;

  /**
   * Position and duration are fixed at construction, so run reports the values from that moment,
   * not current ones.
   */
  a$7(a player, int position, int duration)
  {
    this.player = player;
    this.position = position;
    this.duration = duration;
  }

  public final void run()
  {
    if (this.player.g != null)
      this.player.g.onPlayProgress(this.position, this.duration);
    if (this.player.h != null)
      this.player.h.onPlayProgress(this.position, this.duration);
  }
}
