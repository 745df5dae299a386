package com.nativex.msdk.base.net.request.handler;

import com.nativex.msdk.base.http.json.JsonArrayResponseHandler;

import org.json.JSONArray;

/**
 * A JSON array answer goes to onSuccess, a failed request's code to onFailure.
 */
public abstract class ResponseHandler extends JsonArrayResponseHandler {
    public abstract void onSuccess(Object data);

    public abstract void onFailure(int statusCode);

    @Override
    public final void onResult(JSONArray result) {
        onSuccess(result);
    }

    @Override
    public final void onRequestFailed(int errorCode) {
        onFailure(errorCode);
    }
}
