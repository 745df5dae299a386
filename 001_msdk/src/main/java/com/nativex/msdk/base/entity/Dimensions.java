/*
 * Mutable height and width pair in plain int values, both 0 until set.
 */
package com.nativex.msdk.base.entity;

public final class Dimensions
{
  private int height;
  private int width;
  
  public final int getHeight()
  {
    return height;
  }
  
  public final void setHeight(int paramInt)
  {
    height = paramInt;
  }
  
  public final int getWidth()
  {
    return width;
  }
  
  public final void setWidth(int paramInt)
  {
    width = paramInt;
  }
}
