package com.nativex.msdk.playercommon;

final class a$10
  implements Runnable
{
  final String message;
  final a player;

  /**
   * Only h gets this callback; g is never notified here.
   */
  a$10(a player, String message)
  {
    this.player = player;
    this.message = message;
  }

  public final void run()
  {
    if (this.player.h != null)
      this.player.h.onPlaySetDataSourceError(this.message);
  }
}
