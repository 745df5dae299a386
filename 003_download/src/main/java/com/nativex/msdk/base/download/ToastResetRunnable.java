/*
 * Runs 3500 ms after a failure toast and clears toastShowing, so that showFailed can show the next
 * one.
 */
package com.nativex.msdk.base.download;

final class ToastResetRunnable
    implements Runnable
{

	final DownloadToastHandler handler;

    ToastResetRunnable(DownloadToastHandler handler)
    {
		this.handler = handler;
    }

    @Override
    public final void run()
    {
        DownloadToastHandler.toastShowing = false;
    }
}
