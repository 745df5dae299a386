/*
 * Browser callbacks for the wall: when the browser finishes, the activity closes, and a loaded URL
 * that is a store link or deep link is opened in another app, after which the activity closes too.
 */
package com.nativex.msdk.appwall;

import android.content.Context;

import com.nativex.msdk.base.utils.LinkUtils;
import com.nativex.msdk.base.webview.BrowserView;

final class WallBrowserListener implements BrowserView.BrowserListener
{
    final WallFragment this$0;
    
    WallBrowserListener(final WallFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onFinish() {
        if (this.this$0.getActivity() != null) {
            this.this$0.getActivity().finish();
        }
    }
    
    @Override
    public void onUrlLoad(final String s) {
        // Both null checks end the method quietly, so without an attached activity no link is
        // opened.
        if (this.this$0.getActivity() == null) {
            return;
        }
        final Context applicationContext = this.this$0.getActivity().getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        boolean b = true;
        if (!LinkUtils.LinkOpener.isDeepLink(s) && !LinkUtils.LinkOpener.isStoreLink(s)) {
            b = false;
        }
        // Plain http or https links never get here; openLink returns false when no app takes the
        // link, and the activity then stays open.
        if (b && LinkUtils.LinkOpener.openLink(applicationContext, s)) {
            this.this$0.getActivity().finish();
        }
    }
}
