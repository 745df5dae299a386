/*
 * Holds the data for one click: its ids, the last URL reached, the response code, the header,
 * content and body, the exception text, and attempt counts. There is no logic beyond storing and
 * returning values.
 */
package com.nativex.msdk.base.entity;

public final class ClickTime {
 private int timeout;
  private String campaignId;
  private String clickDuration;
  private String lastUrl;
  private int code;
  private String exception;
  private String header;
  private int maxAttempts;
  private int clickType;
  private String content;
  private int type;
  private String extra;
  private int attempts;
  private String clickId;
  private String body;
  private int flag;
  
  /**
   * Leaves every String field null and every int field 0. Timeout, exception and attempts have no
   * setters, so an object built here keeps those defaults.
   */
  public ClickTime() {}
  
  /**
   * Arguments are assigned by position in this order: clickId, campaignId, clickDuration, lastUrl,
   * code, exception, header, content, type, clickType, extra, attempts, maxAttempts, body, flag,
   * timeout. This order differs from the field declarations, so swapping two same-typed arguments
   * compiles but silently stores the wrong values. For example, passing attempts and maxAttempts
   * reversed inverts them.
   */
  public ClickTime(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt1, String paramString5, String paramString6, String paramString7, int paramInt2, int paramInt3, String paramString8, int paramInt4, int paramInt5, String paramString9, int paramInt6,int timeout)
  {
    clickId = paramString1;
    campaignId = paramString2;
    clickDuration = paramString3;
    lastUrl = paramString4;
    code = paramInt1;
    exception = paramString5;
    header = paramString6;
    content = paramString7;
    type = paramInt2;
    clickType = paramInt3;
    extra = paramString8;
    attempts = paramInt4;
    maxAttempts = paramInt5;
    body = paramString9;
    flag = paramInt6;
    this.timeout = timeout;
  }
  
  /**
   * Timeout can only be set through the full constructor.
   */
  public final int getTimeout() {
	return timeout;
}

public final int getFlag()
  {
    return flag;
  }
  
  public final void setFlag(int paramInt)
  {
    flag = paramInt;
  }
  
  public final String getExtra()
  {
    return extra;
  }
  
  public final void setExtra(String paramString)
  {
    extra = paramString;
  }
  
  /**
   * Attempts is read-only after construction; nothing in this class changes it.
   */
  public final int getAttempts()
  {
    return attempts;
  }
  
  public final int getMaxAttempts()
  {
    return maxAttempts;
  }
  
  public final void setMaxAttempts(int paramInt)
  {
    maxAttempts = paramInt;
  }
  
  public final String getBody()
  {
    return body;
  }
  
  public final void setBody(String paramString)
  {
    body = paramString;
  }
  
  public final int getClickType()
  {
    return clickType;
  }
  
  public final void setClickType(int paramInt)
  {
    clickType = paramInt;
  }
  
  /**
   * The exception text is read-only after construction.
   */
  public final String getException()
  {
    return exception;
  }
  
  public final int getCode()
  {
    return code;
  }
  
  public final void setCode(int paramInt)
  {
    code = paramInt;
  }
  
  public final String getHeader()
  {
    return header;
  }
  
  public final void setHeader(String paramString)
  {
    header = paramString;
  }
  
  public final String getContent()
  {
    return content;
  }
  
  public final void setContent(String paramString)
  {
    content = paramString;
  }
  
  public final int getType()
  {
    return type;
  }
  
  public final void setType(int paramInt)
  {
    type = paramInt;
  }
  
  public final String getLastUrl()
  {
    return lastUrl;
  }
  
  public final void setLastUrl(String paramString)
  {
    lastUrl = paramString;
  }
  
  public final String getCampaignId()
  {
    return campaignId;
  }
  
  public final void setCampaignId(String paramString)
  {
    campaignId = paramString;
  }
  
  public final String getClickDuration()
  {
    return clickDuration;
  }
  
  public final void setClickDuration(String paramString)
  {
    clickDuration = paramString;
  }
  
  public final String getClickId()
  {
    return clickId;
  }
  
  public final void setClickId(String paramString)
  {
    clickId = paramString;
  }
  
  /**
   * Includes campaignId through clickType only. It leaves out clickId, extra, attempts,
   * maxAttempts, body, flag and timeout, so those values will not appear in log output built from
   * this string.
   */
  @Override
  public final String toString()
  {
    return "ClickTime [campaignId=" + campaignId + ", click_duration=" + clickDuration + ", lastUrl=" + lastUrl + ", code=" + code + ", excepiton=" + exception + ", header=" + header + ", content=" + content + ", type=" + type + ", click_type=" + clickType + "]";
  }
}
