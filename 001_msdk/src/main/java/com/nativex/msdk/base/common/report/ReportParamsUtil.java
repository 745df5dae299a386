package com.nativex.msdk.base.common.report;

import android.content.Context;

import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.utils.DeviceUtil;

public final class ReportParamsUtil {
    private ReportParamsUtil() {
    }

    /**
     * The fields of a report: its content as a query string, the unit and the app's package.
     */
    public static RequestParams buildParams(String content, Context context, String unitId) {
        RequestParams params = new RequestParams();
        params.add("data", content);
        params.add("unit_id", unitId);
        params.add("package_name", DeviceUtil.getPackageName(context));
        return params;
    }
}
