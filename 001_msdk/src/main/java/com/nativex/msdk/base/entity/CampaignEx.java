package com.nativex.msdk.base.entity;

import com.nativex.msdk.click.CommonJumpLoader;
import com.nativex.msdk.out.Campaign;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A campaign with what the SDK needs to click, play and report it.
 */
public class CampaignEx extends Campaign implements Serializable {
    private static final long serialVersionUID = 1L;
    private String clickURL;
    private String click_mode;
    private String videoUrl;
    private String offerType;
    private String requestId;
    private String json;
    private CommonJumpLoader.JumpLoaderResult jumpResult;

    /**
     * One ad of the server's answer.
     */
    public static CampaignEx parseCampaign(JSONObject ad, String requestId) {
        CampaignEx campaign = new CampaignEx();
        campaign.id = ad.optString("id");
        campaign.appName = ad.optString("title");
        campaign.packageName = ad.optString("package_name");
        campaign.iconUrl = ad.optString("icon_url");
        campaign.imageUrl = ad.optString("image_url");
        campaign.clickURL = ad.optString("click_url");
        campaign.click_mode = ad.optString("click_mode");
        campaign.videoUrl = ad.optString("video_url");
        campaign.offerType = ad.optString("offer_type");
        campaign.requestId = requestId;
        campaign.json = ad.toString();
        return campaign;
    }

    public String getClickURL() {
        return clickURL;
    }

    public String getClick_mode() {
        return click_mode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getJson() {
        return json;
    }

    public void setJumpResult(CommonJumpLoader.JumpLoaderResult jumpResult) {
        this.jumpResult = jumpResult;
    }

    public CommonJumpLoader.JumpLoaderResult getJumpResult() {
        return jumpResult;
    }
}
