package com.nativex.msdk.playercommon;

final class a$3
  implements Runnable
{
  final a player;

  a$3(a player)
  {
    this.player = player;
  }

  public final void run()
  {
    // access$1200 runs even when l is null; only the release steps below depend on l.
    a.access$1200(this.player);
    // Release the underlying media player and reset the prepared state
    if (this.player.l != null)
    {
      this.player.l.release();
      a.access$1300(this.player);
      this.player.b = false;
    }
  }
}
