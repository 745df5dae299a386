/*
 * Image-load callback that keeps the loaded bitmap in the fragment's secondBitmap and shows it in
 * secondImageView when that view exists; failures are ignored.
 */
package com.nativex.msdk.appwall;

import android.graphics.Bitmap;

import com.nativex.msdk.base.common.image.ImageLoadListener;

final class ShuffleSecondImageListener implements ImageLoadListener
{
    final ShuffleFragment this$0;
    
    ShuffleSecondImageListener(final ShuffleFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onFailedLoad(final String s, final String s2) {
    }
    
    @Override
    public void onSuccessLoad(final Bitmap bitmap, final String s2) {
        // Stored first, so the fragment keeps the bitmap even when secondImageView is still null.
        this.this$0.secondBitmap = bitmap;
        if (this.this$0.secondImageView != null) {
            this.this$0.secondImageView.setImageBitmap(this.this$0.secondBitmap);
        }
    }
}
