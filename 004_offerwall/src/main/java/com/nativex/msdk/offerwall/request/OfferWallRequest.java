/*
 * Builds the offer wall request parameters: platform, OS, app, device, carrier, network, locale,
 * user agent, SDK and screen fields are always added. An encoded "dvi" field is added only when a
 * setting is found for the current app id. Inside dvi, imei and mac, android_id, and the location
 * fields are each gated by their own switch being exactly 1. SettingManager.init is called before
 * every setting lookup. A failure while building or encoding the JSON is printed and only dvi is
 * lost.
 */
package com.nativex.msdk.offerwall.request;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.net.request.BaseRequest;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.utils.DeviceUtil;
import com.nativex.msdk.base.utils.EncodeUtil;
import com.nativex.msdk.setting.Setting;
import com.nativex.msdk.setting.SettingManager;

import org.json.JSONObject;

/**
 * OfferWall请求，填充设备与应用参数
 * 
 */
public final class OfferWallRequest extends BaseRequest {

	public OfferWallRequest(Context ctx) {
		super(ctx);
	}

	@Override
	protected final void addParams(RequestParams requestData) {
		requestData.add("platform", "1");
		requestData.add("os_version", Build.VERSION.RELEASE);
		requestData.add("package_name", DeviceUtil.getPackageName(context));
		requestData.add("app_version_name", DeviceUtil.getAppVersionName(context));
		requestData.add("app_version_code", DeviceUtil.getAppVersionCode(context) + "");
		requestData.add("orientation", DeviceUtil.getOrientation(context) + "");
		requestData.add("model", DeviceUtil.getModel());
		requestData.add("brand", DeviceUtil.getBrand());
		requestData.add("gaid", DeviceUtil.getGaid());
		requestData.add("mnc", DeviceUtil.getMnc());
		requestData.add("mcc", DeviceUtil.getMcc());
		requestData.add("network_type", DeviceUtil.getNetworkType(context) + "");
		requestData.add("language", DeviceUtil.getLanguage(context));
		requestData.add("timezone", DeviceUtil.getTimeZone());
		requestData.add("useragent", DeviceUtil.getUserAgent());
		requestData.add("sdk_version", "NXA_8.1.1");
		requestData.add("gp_version", DeviceUtil.getGpVersion(context));
		// Width and height are joined with "x", so a 720 by 1280 screen is sent as 720x1280.
		requestData.add("screen_size", DeviceUtil.getScreenWidth(context) + "x" + DeviceUtil.getScreenHeight(context));

		SettingManager.init();
		Setting settings = SettingManager.getSetting(SdkController.getInstance().getAppId());
		String requestParams = null;
		// A missing setting skips dvi entirely; the plain fields above are still sent.
		if (null != settings) {
			JSONObject obj = new JSONObject();
			try {
				if (settings.getDeviceIdSwitch() == 1) {
					obj.put("imei", DeviceUtil.getImei(context));
					obj.put("mac", DeviceUtil.getMac(context));
				}

				if (settings.getAndroidIdSwitch() == 1) {
					obj.put("android_id", DeviceUtil.getAndroidId(context));
				}

				if (settings.getLocationSwitch() == 1) {
					Location l = SdkController.getInstance().getLocation();
					// A null location under an enabled switch adds no location keys.
					if (l != null) {
						String lat = l.getLatitude() + "";
						String lng = l.getLongitude() + "";
						String gpst = l.getTime() + "";
						String gps_acc = l.getAccuracy() + "";
						String gps_type = l.getProvider();

						obj.put("lat", lat);
						obj.put("lng", lng);
						obj.put("gpst", gpst);
						obj.put("gps_accuracy", gps_acc);
						obj.put("gps_type", gps_type);
					}
				}

				// An object with no keys still gives "{}", which passes the empty check and is
				// encoded and sent.
				requestParams = obj.toString();
				if (!TextUtils.isEmpty(requestParams)) {
					requestParams = EncodeUtil.encode(requestParams);
					if (!TextUtils.isEmpty(requestParams))
						requestData.add("dvi", requestParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
