package com.nativex.msdk.base.net.http;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What CommonRequest hands an answer to: parseResponse on a worker, then onResult or
 * onRequestFailed on the main thread.
 */
public abstract class ResponseHandler<T> {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_DATA = -3;

    /**
     * Called as the request is sent.
     */
    public void onStart() {
    }

    public abstract T parseResponse(HttpEntity entity) throws Exception;

    public abstract void onResult(T result);

    public abstract void onRequestFailed(int errorCode);

    protected final String readString(HttpEntity entity) throws Exception {
        return EntityUtils.toString(entity, "UTF-8");
    }

    protected final JSONObject readJsonObject(HttpEntity entity) throws Exception {
        return new JSONObject(readString(entity));
    }

    protected final JSONArray readJsonArray(HttpEntity entity) throws Exception {
        return new JSONArray(readString(entity));
    }

    public final String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case ERROR_NETWORK:
                return "network error";
            case ERROR_TIMEOUT:
                return "request timeout";
            case ERROR_DATA:
                return "bad response data";
            default:
                return "http error " + errorCode;
        }
    }
}
