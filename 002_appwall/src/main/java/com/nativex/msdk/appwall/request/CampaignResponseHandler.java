/*
 * Turns a server JSON reply into one of two abstract callbacks: onUnitLoaded for a parsed
 * CampaignUnit with at least one ad, and onFailed for everything else, including transport errors
 * routed through onError.
 */
package com.nativex.msdk.appwall.request;

import com.nativex.msdk.base.common.net.handler.CommonResponseHandler;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.base.utils.LogUtil;

import org.json.JSONObject;

public abstract class CampaignResponseHandler
  extends CommonResponseHandler
{
  public final void handleResponse(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    LogUtil.d("", "content = " + localJSONObject);
    // A missing status reads as 0 through optInt, so such a reply goes to onFailed with code 0.
    int i = localJSONObject.optInt("status");
    // status 1 means success; an empty ad list still counts as failure
    if (1 == i)
    {
      CampaignUnit localCampaignUnit = CampaignUnit.parseCampaignUnit(localJSONObject.optJSONObject("data"));
      if ((localCampaignUnit == null) || (localCampaignUnit.getAds() == null) || (localCampaignUnit.getAds().size() <= 0))
      {
        onFailed(i, localJSONObject.optString("msg"));
        return;
      }
      onUnitLoaded(localCampaignUnit);
      return;
    }
    onFailed(i, localJSONObject.optString("msg"));
  }
  
  public abstract void onFailed(int paramInt, String paramString);
  
  public final void onError(int paramInt)
  {
    LogUtil.d("", "errorCode = " + paramInt);
    // The inherited getErrorMessage turns the code into text, so subclasses handle every failure
    // in onFailed.
    onFailed(paramInt, getErrorMessage(paramInt));
  }
  
  public abstract void onUnitLoaded(CampaignUnit paramCampaignUnit);
}
