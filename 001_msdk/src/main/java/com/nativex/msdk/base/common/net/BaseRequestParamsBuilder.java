package com.nativex.msdk.base.common.net;

import android.content.Context;

/**
 * A CommonRequest whose fields hook is named buildParams.
 */
public abstract class BaseRequestParamsBuilder extends CommonRequest {
    protected BaseRequestParamsBuilder(Context context) {
        super(context, 0);
    }

    protected abstract void buildParams(RequestParams params);

    @Override
    protected final void fillParams(RequestParams params) {
        buildParams(params);
    }
}
