/*
 * Public entry point wrapping one ClickJumpManager per handler: the listener and clicks are passed
 * straight to it, and release destroys it, after which clicks are ignored.
 */
package com.nativex.msdk.out;

import android.content.Context;

import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.click.ClickJumpManager;

/**
 * How a host app hands the SDK a click on one of its campaigns.
 */
public class MvNativeHandler {
    private final ClickJumpManager clickJumpManager;

    public MvNativeHandler(Context context) {
        clickJumpManager = new ClickJumpManager(context);
    }

    public void setTrackingListener(NativeTrackingListener listener) {
        clickJumpManager.setLoadingListener(listener);
    }

    public void handleClick(Campaign campaign) {
        // Only a CampaignEx carries the click URL the manager needs; any other Campaign, or null,
        // is dropped silently.
        if (campaign instanceof CampaignEx) {
            clickJumpManager.click((CampaignEx) campaign);
        }
    }

    public void release() {
        clickJumpManager.destroy();
    }

    /**
     * Callbacks for the steps of a click; onInterceptDefaultLoadingDialog is asked again on every
     * click and every failed jump.
     */
    public interface NativeTrackingListener {
        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String msg);

        void onDownloadStart(Campaign campaign);

        void onDownloadProgress(int progress);

        void onDownloadFinish(Campaign campaign);
    }
}
