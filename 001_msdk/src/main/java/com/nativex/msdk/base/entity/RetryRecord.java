/*
 * Holds the state of one named retry record: a count, a limit, the last time and separate retry
 * and failure counters.
 */
package com.nativex.msdk.base.entity;

public final class RetryRecord
{
  private int count;
  private long lastTime;
  private int limit;
  private String name;
  private int retries;
  private int failures;
  
  public final int getCount()
  {
    return count;
  }
  
  public final void setCount(int paramInt)
  {
    count = paramInt;
  }
  
  public final long getLastTime()
  {
    return lastTime;
  }
  
  public final void setLastTime(long paramLong)
  {
    lastTime = paramLong;
  }
  
  public final int getLimit()
  {
    return limit;
  }
  
  public final void setLimit(int paramInt)
  {
    limit = paramInt;
  }
  
  public final String getName()
  {
    return name;
  }
  
  public final void setName(String paramString)
  {
    name = paramString;
  }
  
  public final int getRetries()
  {
    return retries;
  }
  
  /**
   * Retries has no setter, so this reset to zero is the only way this class changes it. The same
   * holds for failures.
   */
  public final void resetRetries()
  {
    retries = 0;
  }
  
  public final int getFailures()
  {
    return failures;
  }
  
  public final void resetFailures()
  {
    failures = 0;
  }
}
