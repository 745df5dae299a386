/*
 * Adapts JSON object responses to a success and failure pair: transport errors and non-success
 * status values both end in onFailure, and only the data object reaches onSuccess.
 */
package com.nativex.msdk.base.http.json;

import com.nativex.msdk.base.utils.LogUtil;

import org.json.JSONObject;

public abstract class JsonObjectCallback extends JsonObjectResponseHandler {
    private static final String TAG = JsonObjectCallback.class.getSimpleName() ;

    public abstract void onSuccess(JSONObject content);

    public abstract void onFailure(String errorMsg);

    @Override
    public final void onRequestFailed(int errorCode) {
        LogUtil.debug(TAG, "errorCode = " + errorCode);
        onFailure(getErrorMessage(errorCode));
    }
    @Override
    public final void onResult(JSONObject content) {
        LogUtil.debug(TAG, "content = " + content);
        // optInt yields 0 when status is missing or not numeric, so such a response is treated as
        // a failure. In that case optString returns an empty message if msg is absent. onSuccess
        // may receive null when data is missing or is not an object.
        int status = content.optInt("status");
        // 1 and 200 both mean success
        if(status != 1 && status != 200){
            onFailure(content.optString("msg"));
            return;
        }

        onSuccess(content.optJSONObject("data"));
    }

}
