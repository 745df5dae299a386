/*
 * Turns a response entity into a JSONArray for ResponseHandler subclasses. Malformed JSON becomes
 * a null result instead of an error.
 */
package com.nativex.msdk.base.http.json;

import com.nativex.msdk.base.net.http.ResponseHandler;
import com.nativex.msdk.base.utils.LogUtil;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonArrayResponseHandler extends ResponseHandler<JSONArray> {
    /**
     * Only JSONException is caught; it is logged together with the raw body and null is returned.
     * Other exceptions from reading the entity propagate to the caller.
     */
    private JSONArray parseJsonArray(HttpEntity resEntity) throws Exception {
        JSONArray jsonArray = null;

        try {
            jsonArray = readJsonArray(resEntity);
        } catch (JSONException exp) {
            LogUtil.logException("JSONArrayResponseHandler",exp);
            LogUtil.warn("JSONArrayResponseHandler", "wrong json format : " + readString(resEntity));
        }
        return jsonArray;
    }

    @Override
    public final JSONArray parseResponse(HttpEntity resEntity)  throws Exception {
        return parseJsonArray(resEntity);
    }
}
