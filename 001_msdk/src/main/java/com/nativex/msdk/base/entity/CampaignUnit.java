package com.nativex.msdk.base.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the campaign server: its session, its offer wall page and its ads.
 */
public class CampaignUnit {
    private String htmlUrl;
    private final List<CampaignEx> ads = new ArrayList<CampaignEx>();
    private final List<CampaignUnit> listFrames = new ArrayList<CampaignUnit>();

    public static CampaignUnit parseCampaignUnit(JSONObject data) {
        if (data == null) {
            return null;
        }
        CampaignUnit unit = new CampaignUnit();
        String sessionId = data.optString("session_id");
        unit.htmlUrl = data.optString("html_url");
        JSONArray ads = data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            unit.ads.add(CampaignEx.parseCampaign(ads.optJSONObject(i), sessionId));
        }
        JSONArray frames = data.optJSONArray("frames");
        for (int i = 0; frames != null && i < frames.length(); i++) {
            unit.listFrames.add(parseCampaignUnit(frames.optJSONObject(i)));
        }
        return unit;
    }

    public List<CampaignEx> getAds() {
        return ads;
    }

    /**
     * Groups of ads the server sends for a frame layout.
     */
    public List<CampaignUnit> getListFrames() {
        return listFrames;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
