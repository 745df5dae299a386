/*
 * Mutable record of a labelled time range with start and end times, a count and a level. All
 * fields start at 0 or null.
 */
package com.nativex.msdk.base.entity;

public final class Span
{
  private int count;
  private long endTime;
  private int level;
  private String label;
  private long startTime;
  
  public final long getEndTime()
  {
    return endTime;
  }
  
  public final void setEndTime(long paramLong)
  {
    endTime = paramLong;
  }
  
  /**
   * Label can be written but has no getter in this class.
   */
  public final void setLabel(String paramString)
  {
    label = paramString;
  }
  
  public final long getStartTime()
  {
    return startTime;
  }
  
  public final void setStartTime(long paramLong)
  {
    startTime = paramLong;
  }
  
  public final int getCount()
  {
    return count;
  }
  
  public final void setCount(int paramInt)
  {
    count = paramInt;
  }
  
  public final int getLevel()
  {
    return level;
  }
  
  public final void setLevel(int paramInt)
  {
    level = paramInt;
  }
}
