/*
 * Holds a wall's setting parsed from JSON: an entry image and a list of tabs, each with an id,
 * title, type, URL and optional promo slot. load posts the unit id to the setting URL. The caller
 * passes the returned JSON to parse, or null on failure. Parsing guarantees at least one tab, so
 * callers can always open the first.
 */
package com.nativex.msdk.appwall.config;

import android.content.Context;

import com.nativex.msdk.appwall.AppWallUrls;
import com.nativex.msdk.appwall.callback.JsonCallback;
import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A wall's setting: its entry image and its tabs.
 */
public final class WallConfig {
    private final String entryImage;
    private final List<Tab> tabs = new ArrayList<Tab>();

    private WallConfig(JSONObject data) {
        entryImage = data.optString("entry_image");
        JSONArray array = data.optJSONArray("tabs");
        // A missing or non-array tabs value skips the loop.
        for (int i = 0; array != null && i < array.length(); i++) {
            tabs.add(new Tab(array.optJSONObject(i)));
        }
        // With no tabs, a default tab from an empty object is added: id 0, title Apps, type list
        // and no promo slot.
        if (tabs.isEmpty()) {
            tabs.add(new Tab(new JSONObject()));
        }
    }

    public static void load(Context context, String unitId, JsonCallback callback) {
        RequestParams params = new RequestParams();
        params.add("unit_id", unitId);
        new CommonRequest(context, 0).post(AppWallUrls.SETTING_URL, params, callback);
    }

    public static WallConfig parse(JSONObject data) {
        // A null argument parses as an empty object, which gives the default one-tab setting.
        return new WallConfig(data == null ? new JSONObject() : data);
    }

    public String getEntryImage() {
        return entryImage;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public static final class Tab {
        public static final String TYPE_LIST = "list";
        public static final String TYPE_SHUFFLE = "shuffle";
        public static final String TYPE_WEB = "web";
        private final String tabId;
        private final String title;
        private final String type;
        private final String url;
        private final AdConfig adConfig;

        Tab(JSONObject json) {
            // Each missing key falls back to the default given here.
            tabId = json.optString("tab_id", "0");
            title = json.optString("title", "Apps");
            type = json.optString("type", TYPE_LIST);
            url = json.optString("url");
            // The promo slot is set only when the key is present, and its value is kept as a
            // string.
            adConfig = json.has("promo_slot") ? new AdConfig(json.optString("promo_slot")) : null;
        }

        public String getTabId() {
            return tabId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public AdConfig getAdConfig() {
            return adConfig;
        }
    }

    /**
     * The promo-ad slot a tab shows.
     */
    public static final class AdConfig {
        private final String unitId;

        AdConfig(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitId() {
            return unitId;
        }
    }
}
