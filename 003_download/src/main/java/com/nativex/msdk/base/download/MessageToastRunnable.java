/*
 * Runnable that DownloadToastHandler.showMessage posts, so a caller's text, such as the
 * start-of-download message, is toasted on the main thread.
 */
package com.nativex.msdk.base.download;

import android.widget.Toast;

final class MessageToastRunnable
    implements Runnable
{

	final DownloadToastHandler handler;
    final String val$message;

    MessageToastRunnable(DownloadToastHandler handler, String s)
    {
		this.handler = handler;
		val$message = s;
    }

    @Override
    public final void run()
    {
		// Shows the message captured at construction.
		Toast.makeText(handler.context, val$message, Toast.LENGTH_SHORT).show();
    }
}
