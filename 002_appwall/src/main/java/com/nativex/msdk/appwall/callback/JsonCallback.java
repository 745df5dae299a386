package com.nativex.msdk.appwall.callback;

import com.nativex.msdk.base.http.json.JsonObjectCallback;

/**
 * A JsonObjectCallback whose failure hook is named onFailed.
 */
public abstract class JsonCallback extends JsonObjectCallback {
    public abstract void onFailed(String msg);

    @Override
    public final void onFailure(String errorMsg) {
        onFailed(errorMsg);
    }
}
