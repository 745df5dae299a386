/*
 * Fills a request's parameters with app, device, network and locale details. If a setting exists
 * for the current app ID, it may also add an encoded dvi value carrying identifiers and location.
 * Three switches on that setting choose which of these go into dvi, and each is on only when it
 * equals 1.
 */
package com.nativex.msdk.reward.net;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.nativex.msdk.base.common.net.BaseRequestParamsBuilder;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.controller.SdkController;

import org.json.JSONObject;

public final class RequestParamsBuilder extends BaseRequestParamsBuilder {
	public RequestParamsBuilder(Context context) {
		super(context);
	}

	@Override
	protected final void buildParams(RequestParams params) {
		params.add("platform", "1");
		params.add("os_version", android.os.Build.VERSION.RELEASE);
		params.add("package_name", com.nativex.msdk.base.utils.DeviceUtil.getPackageName(context));
		params.add("app_version_name", com.nativex.msdk.base.utils.DeviceUtil.getAppVersionName(context));
		// Appending to an empty StringBuilder turns the numeric version code into its decimal
		// text.
		params.add("app_version_code", new StringBuilder().append(com.nativex.msdk.base.utils.DeviceUtil.getAppVersionCode(context)).toString());
		params.add("orientation", new StringBuilder().append(com.nativex.msdk.base.utils.DeviceUtil.getOrientation(context)).toString());//device orientation
		params.add("model", com.nativex.msdk.base.utils.DeviceUtil.getModel());
		params.add("brand", com.nativex.msdk.base.utils.DeviceUtil.getBrand());
		params.add("gaid", com.nativex.msdk.base.utils.DeviceUtil.getGaid());
		params.add("mnc", com.nativex.msdk.base.utils.DeviceUtil.getMnc());
        params.add("mcc", com.nativex.msdk.base.utils.DeviceUtil.getMcc());
        params.add("network_type",new StringBuilder().append( com.nativex.msdk.base.utils.DeviceUtil.getNetworkType(context)).toString());
		params.add("language", com.nativex.msdk.base.utils.DeviceUtil.getLanguage(context));
		params.add("timezone", com.nativex.msdk.base.utils.DeviceUtil.getTimeZone());
		params.add("useragent", com.nativex.msdk.base.utils.DeviceUtil.getUserAgent());
		params.add("sdk_version","NXA_8.1.1");
		params.add("gp_version", com.nativex.msdk.base.utils.DeviceUtil.getGpVersion(context));
		// Sent as width, a literal x, then height, for example 1080x1920.
		params.add("screen_size", com.nativex.msdk.base.utils.DeviceUtil.getScreenWidth(context)+"x"+com.nativex.msdk.base.utils.DeviceUtil.getScreenHeight(context));
		com.nativex.msdk.setting.SettingManager.getInstance();
        com.nativex.msdk.setting.Setting appModel =  com.nativex.msdk.setting.SettingManager.getSetting(SdkController.getInstance().getAppId());
		// With no setting for the app ID, no dvi parameter is added at all.
		if (appModel != null) {
			JSONObject obj=	new JSONObject();
			try {
				// Any switch value other than 1 leaves that field out of dvi.
				if(appModel.getDeviceIdSwitch()==1){
					obj.put("imei", com.nativex.msdk.base.utils.DeviceUtil.getImei(context));
					obj.put("mac", com.nativex.msdk.base.utils.DeviceUtil.getMac(context));
				}
				if(appModel.getAndroidIdSwitch()==1){
					obj.put("android_id", com.nativex.msdk.base.utils.DeviceUtil.getAndroidId(context));
				}
				if(appModel.getLocationSwitch()==1){
					 Location	 loc=	SdkController.getInstance().getLocation();
					 // With no known location, the location fields are skipped, but identifiers
					 // chosen by the other switches still go into dvi.
					 if(loc!=null){
						 String lat=new StringBuilder().append(loc.getLatitude()).toString();
					    obj.put("lat", lat);
					    String lng=new StringBuilder().append(loc.getLongitude()).toString();
						obj.put("lng", lng);
						String gpst= new StringBuilder().append(loc.getTime()).toString();
						obj.put("gpst",gpst );
						String accuracy=new StringBuilder().append( loc.getAccuracy()).toString();
						obj.put("gps_accuracy", accuracy);
						String gps_type=loc.getProvider();
						obj.put("gps_type", gps_type);
					 }		
				}			
				// JSONObject.toString gives at least {} here, so encoding runs even when no switch
				// added a field. dvi is added only when the encoded text is non-empty.
				if(!TextUtils.isEmpty(obj.toString())){
					String dviStr= com.nativex.msdk.base.utils.EncodeUtil.encode(obj.toString());	
					if (!TextUtils.isEmpty(dviStr)) {
						params.add("dvi", dviStr);
					}
				}
			} catch (Exception e) {
				// An exception from put or encode is printed and dvi is left out, while every
				// parameter added before this block stays in params.
				e.printStackTrace();
				
			}
		}	
	}

}
