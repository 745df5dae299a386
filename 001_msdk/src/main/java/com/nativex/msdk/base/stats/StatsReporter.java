/*
 * Posts one statistic per call: report puts the type under "key" and the text under "data", then
 * posts to CommonConst.REPORT_URL with a StatsReportHandler made for that type, which picks the
 * follow-up on success.
 */
package com.nativex.msdk.base.stats;

import android.content.Context;

import com.nativex.msdk.base.common.CommonConst;
import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;

/**
 * Sends the SDK's statistics to the report URL.
 */
public final class StatsReporter {
    public static final String TAG = "StatsReporter";
    private final Context context;

    public StatsReporter(Context context) {
        this.context = context;
    }

    public void report(String reportType, String data) {
        RequestParams params = new RequestParams();
        params.add("key", reportType);
        params.add("data", data);
        new CommonRequest(context, 0).post(CommonConst.REPORT_URL, params, new StatsReportHandler(this, reportType));
    }
}
