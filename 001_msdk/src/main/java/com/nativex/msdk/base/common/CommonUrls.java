package com.nativex.msdk.base.common;

/**
 * The ad server's addresses. The system property nativex.domain points them at another host.
 */
public final class CommonUrls {
    public static final String DOMAIN = System.getProperty("nativex.domain", "http://localhost:8090");
    public static final String BASE_DOMAIN = DOMAIN + "/campaign";
    public static final String IMAGE_DOMAIN = DOMAIN;
    public static final String SETTING_DOMAIN = DOMAIN + "/setting";

    private CommonUrls() {
    }
}
