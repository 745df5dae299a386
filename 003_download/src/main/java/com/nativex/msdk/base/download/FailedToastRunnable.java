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
        // The text is always the fixed failure message, and duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(handler.context, DownloadMessages.MSG_DOWNLOAD_FAILED, 0).show();
    }
}
