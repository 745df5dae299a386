/*
 * Runnable that DownloadToastHandler.showFailed posts, so the failure toast shows on the main
 * thread with the handler's context.
 */
package com.nativex.msdk.base.download;

import android.widget.Toast;

final class FailedToastRunnable
    implements Runnable
{

	final DownloadToastHandler handler;

	FailedToastRunnable(DownloadToastHandler handler)
    {
		this.handler = handler;
    }

    @Override
    public final void run()
    {
        // The text is always the fixed failure message.
        Toast.makeText(handler.context, DownloadMessages.MSG_DOWNLOAD_FAILED, Toast.LENGTH_SHORT).show();
    }
}
