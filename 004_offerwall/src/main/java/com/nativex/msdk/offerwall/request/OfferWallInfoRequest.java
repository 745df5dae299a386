/*
 * Fills an offer wall request with device and app fields. When a setting exists for the current
 * app id, it also adds an encoded "dvi" parameter holding a JSON object of optional identifiers
 * and location. Each optional group is included only when its switch equals 1: the device id
 * switch adds imei and mac, the android id switch adds android_id, and the location switch adds
 * fields from the current location if one is present. SettingManager.init runs before the lookup
 * on every call. An exception while building the JSON drops dvi but keeps the plain fields already
 * added.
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
public final class OfferWallInfoRequest extends BaseRequest {

	public OfferWallInfoRequest(Context context) {
		super(context);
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
		// 添加运营商code
		requestData.add("mnc", DeviceUtil.getMnc());
		requestData.add("mcc", DeviceUtil.getMcc());
		requestData.add("network_type", DeviceUtil.getNetworkType(context) + "");
		requestData.add("language", DeviceUtil.getLanguage(context));
		requestData.add("timezone", DeviceUtil.getTimeZone());
		requestData.add("useragent", DeviceUtil.getUserAgent());
		requestData.add("sdk_version", "NXA_8.1.1");
		requestData.add("gp_version", DeviceUtil.getGpVersion(context));
		// Sent as width, "x", height, for example 1080x1920.
		requestData.add("screen_size", DeviceUtil.getScreenWidth(context) + "x" + DeviceUtil.getScreenHeight(context));
		
		SettingManager.init();
		Setting config = SettingManager.getSetting(SdkController.getInstance().getAppId());
		String requestParams = null;
		// With no setting for the app id, no dvi parameter is sent at all.
		if (null != config) {
			JSONObject obj = new JSONObject();
			try {
				if (config.getDeviceIdSwitch() == 1) {
					obj.put("imei", DeviceUtil.getImei(context));
					obj.put("mac", DeviceUtil.getMac(context));
				}

				if (config.getAndroidIdSwitch() == 1) {
					obj.put("android_id", DeviceUtil.getAndroidId(context));
				}

				if (config.getLocationSwitch() == 1) {
					Location location = SdkController.getInstance().getLocation();

					// With the location switch on but no location available, these keys are left
					// out rather than sent empty.
					if (location != null) {
						String lat = location.getLatitude() + "";
						String lng = location.getLongitude() + "";
						String gpst = location.getTime() + "";
						String gps_acc = location.getAccuracy() + "";
						String gps_type = location.getProvider();

						obj.put("lat", lat);
						obj.put("lng", lng);
						obj.put("gpst", gpst);
						obj.put("gps_accuracy", gps_acc);
						obj.put("gps_type", gps_type);
					}

				}
				// With every switch off the JSON text is "{}", which is not empty, so an encoded
				// empty object is still sent as dvi.
				requestParams = obj.toString();
				if (!TextUtils.isEmpty(requestParams)) {
					requestParams = EncodeUtil.encode(requestParams);
					// dvi is added only when encoding yields non-empty text.
					if (!TextUtils.isEmpty(requestParams)) {
						requestData.add("dvi", requestParams);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
