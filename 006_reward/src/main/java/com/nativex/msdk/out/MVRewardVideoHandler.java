/*
 * Requests one campaign for the unit. On success it opens MVRewardVideoActivity with the unit id
 * and the first returned ad. On failure it passes the message to the listener.
 */
package com.nativex.msdk.out;

import android.content.Context;
import android.content.Intent;

import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.reward.net.CampaignCallback;
import com.nativex.msdk.reward.net.RequestParamsBuilder;
import com.nativex.msdk.reward.player.MVRewardVideoActivity;

/**
 * How a host app shows a reward video of a unit: a campaign is loaded, then played.
 */
public class MVRewardVideoHandler {
    private final Context context;
    private final String unitId;

    public interface RewardVideoListener {
        void onLoadFailed(String msg);
    }

    public MVRewardVideoHandler(Context context, String unitId) {
        // Only the application context is kept. Starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, which is added on success.
        this.context = context.getApplicationContext();
        this.unitId = unitId;
    }

    public void show(final RewardVideoListener listener) {
        RequestParams params = new RequestParams();
        params.add("unit_id", unitId);
        // One ad is asked for, and only get(0) is used, so an empty ad list would fail there.
        params.add("ad_num", "1");
        new RequestParamsBuilder(context).post(CommonUrls.BASE_DOMAIN, params, new CampaignCallback() {
            @Override
            public void dispatchSuccess(CampaignUnit campaignUnit) {
                context.startActivity(new Intent(context, MVRewardVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MVRewardVideoActivity.INTENT_UNIT_ID, unitId)
                        .putExtra(MVRewardVideoActivity.INTENT_CAMPAIGN, campaignUnit.getAds().get(0)));
            }

            @Override
            public void dispatchFailure(int errorCode, String msg) {
                // Only msg reaches the listener; errorCode is not passed on.
                listener.onLoadFailed(msg);
            }
        });
    }
}
