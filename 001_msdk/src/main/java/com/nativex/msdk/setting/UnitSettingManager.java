/*
 * Looks up one unit's setting inside an app-setting JSON string. It returns null when the string
 * is null, cannot be parsed, has no "unit_setting" object, or has no entry under the unit id. The
 * singleton instance holds no state, and the lookup itself is static.
 */
package com.nativex.msdk.setting;

import org.json.JSONObject;

public final class UnitSettingManager {
    private static final UnitSettingManager instance = new UnitSettingManager();

    private UnitSettingManager() {
    }

    public static UnitSettingManager getInstance() {
        return instance;
    }

    /**
     * The unit's entry in the app setting's "unit_setting" object, or null.
     */
    public static UnitSetting getUnitSetting(String settingJson, String unitId) {
        if (settingJson == null) {
            return null;
        }
        // A malformed string throws inside the parse and is turned into null here, so callers only
        // ever see null or a setting.
        try {
            JSONObject unit = new JSONObject(settingJson).optJSONObject("unit_setting");
            JSONObject json = unit == null ? null : unit.optJSONObject(unitId);
            return json == null ? null : new UnitSetting(json);
        } catch (Exception e) {
            return null;
        }
    }
}
