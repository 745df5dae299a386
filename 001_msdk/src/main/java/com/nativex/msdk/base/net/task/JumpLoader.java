package com.nativex.msdk.base.net.task;

import android.content.Context;

/**
 * How a click is loaded: mode 1 for a plain campaign, 2 for a playable one.
 */
public class JumpLoader {
    private final Context context;
    private final int mode;

    public JumpLoader(Context context) {
        this(context, 1);
    }

    public JumpLoader(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }
}
