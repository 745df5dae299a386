/*
 * Builds the query parameters for an app-wall campaign request. fillParams adds fixed platform and
 * SDK tags plus app, device, network and screen fields read through DeviceUtil. It then reads the
 * Setting for the SdkController app id, whose switches decide which identifier and location fields
 * go into a JSON object that EncodeUtil encodes into one extra parameter. The constructors pass
 * different integers to CommonRequest.
 */
package com.nativex.msdk.appwall.request;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.utils.DeviceUtil;
import com.nativex.msdk.base.utils.EncodeUtil;
import com.nativex.msdk.setting.Setting;
import com.nativex.msdk.setting.SettingManager;

import org.json.JSONObject;

public final class CampaignRequest
  extends CommonRequest
{
  public CampaignRequest(Context paramContext)
  {
    super(paramContext, 3);
  }

  public CampaignRequest(Context paramContext, byte paramByte)
  {
    super(paramContext, 0);
  }
  
  @Override
  protected final void fillParams(RequestParams params)
  {
    params.add("platform", "1");
    params.add("os_version", Build.VERSION.RELEASE);
    params.add("package_name", DeviceUtil.getPackageName(this.context));
    params.add("app_version_name", DeviceUtil.getAppVersionName(this.context));
    // Numbers are appended to an empty string to turn them into text, so a version code of 42 is
    // sent as "42".
    params.add("app_version_code", DeviceUtil.getAppVersionCode(this.context) + "");
    params.add("orientation", DeviceUtil.getOrientation(this.context) + "");
    params.add("model", DeviceUtil.getModel());
    params.add("brand", DeviceUtil.getBrand());
    params.add("gaid", DeviceUtil.getGaid());
    params.add("mnc", DeviceUtil.getMnc());
    params.add("mcc", DeviceUtil.getMcc());
    params.add("network_type", DeviceUtil.getNetworkType(this.context) + "");
    params.add("language", DeviceUtil.getLanguage(this.context));
    params.add("timezone", DeviceUtil.getTimeZone());
    params.add("useragent", DeviceUtil.getUserAgent());
    params.add("sdk_version", "NXA_8.1.1");
    params.add("gp_version", DeviceUtil.getGpVersion(this.context));
    // Width and height are joined with an x, so a 1080 by 1920 screen gives "1080x1920".
    params.add("screen_size", DeviceUtil.getScreenWidth(this.context) + "x" + DeviceUtil.getScreenHeight(this.context));
    SettingManager.getInstance();
    Setting setting = SettingManager.getSetting(SdkController.getInstance().getAppId());
    // Without a Setting for the app id nothing more is added, so the request carries no identifier
    // or location block.
    if (setting != null)
    {
      JSONObject deviceInfo = new JSONObject();
      try
      {
        // Each switch adds its fields only when it equals 1; any other value leaves them out of
        // the JSON.
        if (setting.getDeviceIdSwitch() == 1)
        {
          deviceInfo.put("imei", DeviceUtil.getImei(this.context));
          deviceInfo.put("mac", DeviceUtil.getMac(this.context));
        }
        if (setting.getAndroidIdSwitch() == 1) {
          deviceInfo.put("android_id", DeviceUtil.getAndroidId(this.context));
        }
        Location location;
        // Location fields need both the switch and a fix from SdkController; each number is stored
        // in its string form.
        if ((setting.getLocationSwitch() == 1) && ((location = SdkController.getInstance().getLocation()) != null))
        {
          String str1 = location.getLatitude() + "";
          String str2 = location.getLongitude() + "";
          String str3 = location.getTime() + "";
          String str4 = location.getAccuracy() + "";
          String provider = location.getProvider();
          deviceInfo.put("lat", str1);
          deviceInfo.put("lng", str2);
          deviceInfo.put("gpst", str3);
          deviceInfo.put("gps_accuracy", str4);
          deviceInfo.put("gps_type", provider);
        }
        // device info is sent encoded as "dvi"
        String dvi;
        if ((!TextUtils.isEmpty(deviceInfo.toString())) && (!TextUtils.isEmpty(dvi = EncodeUtil.encode(deviceInfo.toString())))) {
          params.add("dvi", dvi);
        }
        return;
      }
      catch (Exception localException)
      {
        // An exception in the block is only logged; the request keeps the plain parameters already
        // added but gets no encoded device block.
        localException.printStackTrace();
      }
    }
  }
}
