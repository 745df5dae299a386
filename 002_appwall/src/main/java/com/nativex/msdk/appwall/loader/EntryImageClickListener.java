/*
 * On a tap, shows the item at the position captured at construction inside the loader's container,
 * but only while imageRef is set and its referent has not been cleared.
 */
package com.nativex.msdk.appwall.loader;

import android.view.View;

final class EntryImageClickListener
  implements View.OnClickListener
{
  final int position;
  final WallImageLoader outer;

  EntryImageClickListener(WallImageLoader paramWallImageLoader, int paramInt)
  {
    this.outer = paramWallImageLoader;
    this.position = paramInt;
  }
  
  public final void onClick(View paramView)
  {
    if ((this.outer.imageRef != null) && (this.outer.imageRef.get() != null))
    {
      this.outer.showItem(this.outer.container, this.position);
    }
  }
}
