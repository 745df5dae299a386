/*
 * Reads three integer switches from the setting JSON once, at construction. optInt makes a missing
 * or non-numeric key read as 0, so any switch the server leaves out is not 1.
 */
package com.nativex.msdk.setting;

import org.json.JSONObject;

/**
 * The app setting's switches: 1 lets the SDK send that group of device fields.
 */
public class Setting {
    private final int deviceIdSwitch;
    private final int androidIdSwitch;
    private final int locationSwitch;

    public Setting(JSONObject json) {
        deviceIdSwitch = json.optInt("device_id_switch");
        androidIdSwitch = json.optInt("android_id_switch");
        locationSwitch = json.optInt("location_switch");
    }

    public int getDeviceIdSwitch() {
        return deviceIdSwitch;
    }

    public int getAndroidIdSwitch() {
        return androidIdSwitch;
    }

    public int getLocationSwitch() {
        return locationSwitch;
    }
}
