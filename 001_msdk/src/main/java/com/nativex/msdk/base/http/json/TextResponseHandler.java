/*
 * Reads the entire response body as a String, logs it verbosely and routes it through onResult to
 * handleText. Both default hooks do nothing until a subclass overrides them.
 */
package com.nativex.msdk.base.http.json;

import com.nativex.msdk.base.net.http.ResponseHandler;
import com.nativex.msdk.base.utils.LogUtil;

import org.apache.http.HttpEntity;

public abstract class TextResponseHandler extends ResponseHandler<String> {
    @Override
    public final String parseResponse(HttpEntity response) throws Exception {
        String data = readString(response);
        LogUtil.verbose("TextResponseHandler", data);
        return data;
    }

    @Override
    public void onRequestFailed(int error) {

    }

    @Override
    public void onResult(String data) {
        handleText(data);
    }

    public void handleText(String data) {

    }
}
