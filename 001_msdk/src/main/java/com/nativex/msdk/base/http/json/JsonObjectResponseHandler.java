package com.nativex.msdk.base.http.json;

import com.nativex.msdk.base.net.http.ResponseHandler;
import com.nativex.msdk.base.utils.LogUtil;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a response entity into a JSONObject for ResponseHandler subclasses. Malformed JSON is
 * logged and the result is null, which onResult implementations receive.
 */
public abstract class JsonObjectResponseHandler extends ResponseHandler<JSONObject> {
    /**
     * Only JSONException is swallowed here; I/O or other read errors propagate. Unlike the array
     * handler, the raw body is not logged.
     */
    private JSONObject parseJsonObject(HttpEntity resEntity) throws Exception {
        JSONObject jsonObject = null;

        try {
            jsonObject = readJsonObject(resEntity);
        } catch (JSONException exp) {
            LogUtil.logException("JSONObjectResponseHandler",exp);
        }
        return jsonObject;
    }

    @Override
    public final JSONObject parseResponse(HttpEntity response) throws Exception {
        return parseJsonObject(response);
    }
}
