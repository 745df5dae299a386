package com.nativex.msdk.base.download;

final class DownloadToastHandler$3
    implements Runnable
{

	final DownloadToastHandler handler;

    DownloadToastHandler$3(DownloadToastHandler handler)
    {
		this.handler = handler;
    }

    @Override
    public final void run()
    {
        // This only resets the static toastShowing flag, which all DownloadToastHandler instances
        // share.
        DownloadToastHandler.toastShowing = false;
    }
}
