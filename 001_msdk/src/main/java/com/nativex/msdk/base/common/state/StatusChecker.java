package com.nativex.msdk.base.common.state;

import android.content.Context;

import com.nativex.msdk.base.utils.DeviceUtil;

/**
 * Reads the device state that decides what a failed page shows.
 */
public final class StatusChecker {
    private final Context context;

    private StatusChecker(Context context) {
        this.context = context;
    }

    public static StatusChecker getInstance(Context context) {
        return new StatusChecker(context.getApplicationContext());
    }

    /**
     * A page that fails while the device is online has no offers to show; offline, the failure
     * says nothing about the offers.
     */
    public boolean shouldShowNoOffer() {
        return DeviceUtil.getNetworkType(context) != -1;
    }
}
