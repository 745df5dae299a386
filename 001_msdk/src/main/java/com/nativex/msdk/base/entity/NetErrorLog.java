package com.nativex.msdk.base.entity;

/**
 * A request that could not reach the server.
 */
public final class NetErrorLog {
    private final String url;
    private final String reason;
    private final long time;

    public NetErrorLog(String url, String reason, long time) {
        this.url = url;
        this.reason = reason;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getReason() {
        return reason;
    }

    public long getTime() {
        return time;
    }
}
