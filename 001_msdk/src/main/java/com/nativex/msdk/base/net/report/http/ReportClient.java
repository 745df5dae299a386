package com.nativex.msdk.base.net.report.http;

import android.content.Context;

import com.nativex.msdk.base.common.net.CommonRequest;

/**
 * Sends reports, trying again as often as it is told when the server can't be reached.
 */
public class ReportClient extends CommonRequest {
    public ReportClient(Context context, int retries) {
        super(context, retries);
    }

    /**
     * Nothing to set up: every report opens its own connection.
     */
    public void prepare() {
    }
}
