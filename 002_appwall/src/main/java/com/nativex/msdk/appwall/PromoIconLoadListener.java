/*
 * Image-load callback that shows a loaded bitmap in the ImageView given at construction; a failed
 * load leaves it as it was.
 */
package com.nativex.msdk.appwall;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nativex.msdk.base.common.image.ImageLoadListener;

final class PromoIconLoadListener implements ImageLoadListener
{
    final TabListFragment this$0;
    final ImageView val$iv;
    
    PromoIconLoadListener(final TabListFragment this$0, final ImageView val$iv) {
        this.this$0 = this$0;
        this.val$iv = val$iv;
    }
    
    @Override
    public void onFailedLoad(final String s, final String s2) {
    }
    
    @Override
    public void onSuccessLoad(final Bitmap imageBitmap, final String s) {
        // A null bitmap is skipped, so the view keeps its earlier image instead of being cleared.
        if (imageBitmap != null) {
            this.val$iv.setImageBitmap(imageBitmap);
        }
    }
}
