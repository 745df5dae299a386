package com.nativex.msdk.base.common.net.handler;

import com.nativex.msdk.base.http.json.JsonObjectResponseHandler;

import org.json.JSONObject;

/**
 * A JSON answer goes to handleResponse, a failed request to onError.
 */
public abstract class CommonResponseHandler extends JsonObjectResponseHandler {
    public abstract void handleResponse(Object response);

    public abstract void onError(int errorCode);

    @Override
    public final void onResult(JSONObject result) {
        handleResponse(result);
    }

    @Override
    public final void onRequestFailed(int errorCode) {
        onError(errorCode);
    }
}
