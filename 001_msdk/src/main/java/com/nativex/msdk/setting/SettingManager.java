/*
 * Keeps the server's app setting in SdkConfig as raw JSON text. init posts the app key to the
 * setting domain and stores the answer's text on success; getSetting parses that stored text on
 * each call. The singleton holds no state, and both working methods are static.
 */
package com.nativex.msdk.setting;

import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.config.SdkConfig;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.http.json.JsonObjectCallback;
import com.nativex.msdk.base.utils.LogUtil;

import org.json.JSONObject;

public final class SettingManager {
    private static final String TAG = "SettingManager";
    private static final SettingManager instance = new SettingManager();

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return instance;
    }

    /**
     * Fetches the app setting from the server into SdkConfig.
     */
    public static void init() {
        SdkController controller = SdkController.getInstance();
        // Without a context from SdkController no request is made, and any setting stored earlier
        // stays.
        if (controller.getContext() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.add("app_key", controller.getAppKey());
        new CommonRequest(controller.getContext(), 0).post(CommonUrls.SETTING_DOMAIN + "/app", params, new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject content) {
                // A null answer leaves the stored setting as it was; a failure only logs.
                if (content != null) {
                    SdkConfig.getInstance().saveSettingJson(content.toString());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.warn(TAG, "setting not loaded: " + errorMsg);
            }
        });
    }

    /**
     * The stored setting when it is the given app's, else null.
     */
    public static Setting getSetting(String appId) {
        // Parsed anew on each call, so a setting saved by init is seen at once.
        String json = SdkConfig.getInstance().getSettingJson();
        if (json == null || appId == null) {
            return null;
        }
        try {
            JSONObject setting = new JSONObject(json);
            // Example: stored app_id "123" and appId "123" give a Setting; appId "456" gives null.
            return appId.equals(setting.optString("app_id")) ? new Setting(setting) : null;
        } catch (Exception e) {
            // Unparseable stored text is logged and read as no setting.
            LogUtil.logException(TAG, e);
            return null;
        }
    }
}
