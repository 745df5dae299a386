package com.nativex.msdk.base.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the campaign server: its session, its offer wall page and its ads.
 */
public class CampaignUnit {
    private String sessionId;
    private String htmlUrl;
    private final List<CampaignEx> ads = new ArrayList<CampaignEx>();

    public static CampaignUnit parseCampaignUnit(JSONObject data) {
        if (data == null) {
            return null;
        }
        CampaignUnit unit = new CampaignUnit();
        unit.sessionId = data.optString("session_id");
        unit.htmlUrl = data.optString("html_url");
        JSONArray ads = data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            unit.ads.add(CampaignEx.parseCampaign(ads.optJSONObject(i), unit.sessionId));
        }
        return unit;
    }

    public List<CampaignEx> getAds() {
        return ads;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
