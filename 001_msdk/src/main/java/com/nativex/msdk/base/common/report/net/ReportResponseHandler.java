package com.nativex.msdk.base.common.report.net;

import com.nativex.msdk.base.report.TextReportHandler;

/**
 * The server's text answer to a report goes to onSuccess, a failure's message to onFailed.
 */
public abstract class ReportResponseHandler extends TextReportHandler {
    public abstract void onSuccess(String content);

    public abstract void onFailed(String error);

    @Override
    public final void onResult(String content) {
        onSuccess(content);
    }

    @Override
    public final void onError(String error) {
        onFailed(error);
    }
}
