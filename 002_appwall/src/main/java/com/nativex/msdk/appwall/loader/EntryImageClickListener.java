package com.nativex.msdk.appwall.loader;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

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
    // The click acts only while imageRef is set and its get() returns non-null.
    if ((this.outer.imageRef != null) && (this.outer.imageRef.get() != null))
    {
      WallImageLoader localWallImageLoader = this.outer;
      ViewGroup localViewGroup = this.outer.container;
      this.outer.imageRef.get();
      Map localMap = this.outer.extras;
      // Only the container and the captured position are passed on.
      localWallImageLoader.showItem(localViewGroup, this.position);
    }
  }
}
