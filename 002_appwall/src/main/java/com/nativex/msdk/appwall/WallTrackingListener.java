/*
 * Tracking callbacks for a wall campaign that drive the fragment's loading indicator: it is shown
 * when redirection starts and hidden when redirection finishes or fails. The download, progress,
 * show-loading and dismiss-loading events have empty bodies.
 */
package com.nativex.msdk.appwall;

import com.nativex.msdk.out.Campaign;
import com.nativex.msdk.out.MvNativeHandler;

final class WallTrackingListener implements MvNativeHandler.NativeTrackingListener
{
    final WallFragment this$0;
    
    WallTrackingListener(final WallFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onDismissLoading(final Campaign campaign) {
    }
    
    @Override
    public void onDownloadFinish(final Campaign campaign) {
    }
    
    @Override
    public void onDownloadProgress(final int n) {
    }
    
    @Override
    public void onDownloadStart(final Campaign campaign) {
    }
    
    @Override
    public void onFinishRedirection(final Campaign campaign, final String s) {
        this.this$0.hideLoading();
    }
    
    @Override
    public boolean onInterceptDefaultLoadingDialog() {
        // Always returns false.
        return false;
    }
    
    @Override
    public void onRedirectionFailed(final Campaign campaign, final String s) {
        // A failed redirection hides the indicator as well, so it is removed whichever way the
        // redirection ends.
        this.this$0.hideLoading();
    }
    
    @Override
    public void onShowLoading(final Campaign campaign) {
    }
    
    @Override
    public void onStartRedirection(final Campaign campaign, final String s) {
        this.this$0.showLoading();
    }
}
