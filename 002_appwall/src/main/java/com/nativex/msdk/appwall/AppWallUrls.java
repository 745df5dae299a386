/*
 * Builds the app wall's endpoint strings by adding image and setting paths to the shared domain
 * constants in CommonUrls.
 */
package com.nativex.msdk.appwall;

public final class AppWallUrls
{
  public static final String BASE_URL = com.nativex.msdk.base.common.CommonUrls.BASE_DOMAIN;
  public static final String IMAGE_URL = com.nativex.msdk.base.common.CommonUrls.IMAGE_DOMAIN + "/image";
  public static final String SETTING_URL = com.nativex.msdk.base.common.CommonUrls.SETTING_DOMAIN + "/appwall/setting";
}
