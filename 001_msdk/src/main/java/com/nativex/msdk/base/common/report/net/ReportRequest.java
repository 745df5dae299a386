package com.nativex.msdk.base.common.report.net;

import android.content.Context;

import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;

/**
 * Sends reports; a report that can't reach the server is tried once more.
 */
public class ReportRequest extends CommonRequest {
    public ReportRequest(Context context) {
        super(context, 1);
    }

    /**
     * Nothing to set up: every report opens its own connection.
     */
    public void init() {
    }

    public void send(String url, RequestParams params, ReportResponseHandler handler) {
        post(url, params, handler);
    }
}
