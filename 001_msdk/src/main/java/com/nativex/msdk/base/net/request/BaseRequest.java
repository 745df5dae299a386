/*
 * Adapts CommonRequest for subclasses: fillParams is final and only forwards to addParams, and
 * every such request passes 0 as CommonRequest's second constructor argument.
 */
package com.nativex.msdk.base.net.request;

import android.content.Context;

import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;

/**
 * A CommonRequest whose fields hook is named addParams.
 */
public abstract class BaseRequest extends CommonRequest {
    protected BaseRequest(Context context) {
        super(context, 0);
    }

    /**
     * Subclasses put their request fields here; it is their only hook, since fillParams cannot be
     * overridden.
     */
    protected abstract void addParams(RequestParams params);

    @Override
    protected final void fillParams(RequestParams params) {
        addParams(params);
    }
}
