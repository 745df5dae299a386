/*
 * Image-load callback for one app wall ImageView. It sets a loaded bitmap only under the checks
 * below and ignores load failures.
 */
package com.nativex.msdk.appwall.view;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.nativex.msdk.base.common.image.ImageLoadListener;

final class AppWallImageListener
  implements ImageLoadListener
{
  final ImageView image;
  final AppWallView outer;

  AppWallImageListener(AppWallView paramAppWallView, ImageView paramImageView)
  {
    this.outer = paramAppWallView;
    this.image = paramImageView;
  }
  
  public final void onSuccessLoad(Bitmap paramBitmap, String paramString)
  {
    // A null tag makes equals throw, and a non-String tag makes the cast throw. Either way the
    // catch skips the bitmap, just as a callback off the main thread does.
    try
    {
      // only show the bitmap on the UI thread and if the view still waits for this url
      if ((Looper.myLooper() == Looper.getMainLooper()) && (((String)this.image.getTag()).equals(paramString))) {
        this.image.setImageBitmap(paramBitmap);
      }
      return;
    }
    catch (Exception localException) {}
  }
  
  public final void onFailedLoad(String paramString1, String paramString2) {}
}
