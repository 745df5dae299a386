package com.nativex.msdk.base.common;

public final class CommonConst {
    public static final String REPORT_URL = CommonUrls.DOMAIN + "/report";

    private CommonConst() {
    }
}
