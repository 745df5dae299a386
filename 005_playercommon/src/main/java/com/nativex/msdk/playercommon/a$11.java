package com.nativex.msdk.playercommon;

final class a$11
  implements Runnable
{
  final a player;

  a$11(a player)
  {
    this.player = player;
  }

  public final void run()
  {
    // g is notified before h; each null target is skipped.
    if (this.player.g != null)
      this.player.g.onPlayCompleted();
    if (this.player.h != null)
      this.player.h.onPlayCompleted();
  }
}
