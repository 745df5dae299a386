/*
 * Image-load callback that sets the loaded bitmap on its ImageView only when the view's tag still
 * names the loaded image, so a view whose tag has since changed keeps its newer image.
 */
package com.nativex.msdk.appwall;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nativex.msdk.base.common.image.ImageLoadListener;

final class RowIconLoadListener implements ImageLoadListener
{
    final TabListFragment this$0;
    final ImageView val$imageView;
    
    RowIconLoadListener(final TabListFragment this$0, final ImageView val$imageView) {
        this.this$0 = this$0;
        this.val$imageView = val$imageView;
    }
    
    @Override
    public void onFailedLoad(final String s, final String s2) {
    }
    
    @Override
    public void onSuccessLoad(final Bitmap bitmap, final String s) {
        // The tag must already be a String; example: tag "a.png" with s "a.png" sets the bitmap,
        // while s "b.png" is dropped.
        if (((String)this.val$imageView.getTag()).equals(s)) {
            this.val$imageView.setImageBitmap(bitmap);
        }
    }
}
