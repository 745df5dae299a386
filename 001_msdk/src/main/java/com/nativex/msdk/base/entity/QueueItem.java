/*
 * Immutable record of an id, key, value, creation time, source, payload and priority, filled only
 * by the full constructor.
 */
package com.nativex.msdk.base.entity;

public final class QueueItem
{
  public QueueItem() {}
  
  /**
   * Arguments map by position to id, key, value, createdAt, source, payload and priority. Only
   * payload and value can be read back.
   */
  public QueueItem(String paramString1, String paramString2, String paramString3, long paramLong, String paramString4, String paramString5, int paramInt)
  {
    id = paramString1;
    key = paramString2;
    value = paramString3;
    createdAt = paramLong;
    source = paramString4;
    payload = paramString5;
    priority = paramInt;
  }
  
  private long createdAt;
  private String id;
  private String key;
  private String payload;
  private int priority;
  private String source;
  private String value;
  
  public final String getPayload(){
	  return payload;
  }
  
  public final String getValue(){
	  
	  return value;
  }
}
