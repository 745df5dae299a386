/*
 * Gathers stored network error logs for reporting, but only while the device is on the network
 * type the check treats as wifi. The lookup is static and goes through the DAO of the shared
 * common database. The singleton instance holds no state.
 */
package com.nativex.msdk.base.errorlog;

import android.content.Context;

import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.database.NetErrorLogDao;
import com.nativex.msdk.base.entity.NetErrorLog;
import com.nativex.msdk.base.utils.DeviceUtil;
import com.nativex.msdk.base.utils.LogUtil;

import java.util.List;

public class NetErrorLogger
{
  public static final String TAG = NetErrorLogger.class.getSimpleName();
  private static NetErrorLogger instance = null;
  
  private NetErrorLogger() {}
  
  /**
   * Double-checked lazy creation: the second null check inside the lock stops two threads from
   * both constructing an instance.
   */
  public static NetErrorLogger getInstance()
  {
    if (instance == null) {
      synchronized (NetErrorLogger.class)
      {
        if (instance == null) {
          instance = new NetErrorLogger();
        }
      }
    }
    return instance;
  }
  
  /**
   * Returns null when the context is null, when the network check fails, or when the table holds
   * no rows. Otherwise it returns every row from queryAll, so callers must handle null as well as
   * a list.
   */
  public static List<NetErrorLog> getNetErrorLogs(Context context)
  {
    if (context == null) {
      return null;
    }
    // network type 9 is wifi
    if (DeviceUtil.getNetworkType(context) != 9)
    {
      LogUtil.warn(TAG, "do not report neterrorlog , because current network type is not wifi");
      return null;
    }
    if (NetErrorLogDao.getInstance(CommonDatabase.getInstance(context)).getCount() > 0) {
      return NetErrorLogDao.getInstance(CommonDatabase.getInstance(context)).queryAll();
    }
    return null;
  }
}
