package com.nativex.msdk.playercommon;

final class a$9
  implements Runnable
{
  final String message;
  final a player;

  a$9(a player, String message)
  {
    this.player = player;
    this.message = message;
  }

  /**
   * Unlike data-source errors, this message reaches both g and h.
   */
  public final void run()
  {
    if (this.player.g != null)
      this.player.g.onPlayError(this.message);
    if (this.player.h != null)
      this.player.h.onPlayError(this.message);
  }
}
