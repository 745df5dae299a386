package com.nativex.msdk.setting;

import org.json.JSONObject;

/**
 * A unit's part of the app setting.
 */
public class UnitSetting {
    private final String noOfferText;
    private final int cbType;

    UnitSetting(JSONObject json) {
        this.noOfferText = json.optString("no_offer_text");
        this.cbType = json.optInt("cb_type", 3);
    }

    /**
     * The setting of a unit the app setting doesn't name: no text of its own, callback type 3.
     */
    public static UnitSetting getDefault(String unitId) {
        return new UnitSetting(new JSONObject());
    }

    public String getNoOfferText() {
        return noOfferText;
    }

    public int getCbType() {
        return cbType;
    }
}
