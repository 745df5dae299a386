/*
 * Image-load callback that shows a loaded bitmap in the ImageView passed to its constructor; a
 * failed load changes nothing.
 */
package com.nativex.msdk.appwall;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nativex.msdk.base.common.image.ImageLoadListener;

final class SecondHeaderImageListener implements ImageLoadListener
{
    final TabListFragment this$0;
    final ImageView val$imageView;
    
    SecondHeaderImageListener(final TabListFragment this$0, final ImageView val$imageView) {
        this.this$0 = this$0;
        this.val$imageView = val$imageView;
    }
    
    @Override
    public void onFailedLoad(final String s, final String s2) {
    }
    
    @Override
    public void onSuccessLoad(final Bitmap imageBitmap, final String s) {
        // Only a non-null bitmap is set, so a null result never blanks the view and its existing
        // image stays.
        if (imageBitmap != null) {
            this.val$imageView.setImageBitmap(imageBitmap);
        }
    }
}
