/*
 * Task that loads the stored ttc ids for a key into the loader and tells a waiting TtcTimeoutTask
 * that they are ready. It gets the database instance on first use and deletes expired ttc rows
 * before it reads. TtcTimeoutTask reads and then removes the flag set here, so both classes must
 * build the same flag key: key + "_ttc", or requestId + key + "_ttc" when there is a request id.
 */
package com.nativex.msdk.appwall.loader;

import com.nativex.msdk.base.common.task.CommonTask;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.db.TtcDao;

import java.util.UUID;

final class TtcReadTask
  extends CommonTask
{
  final String key;
  final UUID requestId;
  final WallLoader outer;

  TtcReadTask(WallLoader paramWallLoader, String paramString, UUID paramUUID)
  {
    this.outer = paramWallLoader;
    this.key = paramString;
    this.requestId = paramUUID;
  }
  
  public final void runTask()
  {
    if (this.outer.database == null) {
      this.outer.database = CommonDatabase.getInstance(this.outer.context);
    }
    TtcDao localTtcDao = TtcDao.getInstance(this.outer.database);
    localTtcDao.deleteExpired();
    this.outer.ttcIds = localTtcDao.getTtcIds(this.key);
    // flag that the ttc ids are ready so the waiting request task can send
    if ((this.outer.pendingFlags != null) && (!this.outer.pendingFlags.isEmpty()))
    {
      // A flag is set only if its key is already in the map. A null request id selects the plain
      // key.
      if ((this.requestId == null) && (this.outer.pendingFlags.containsKey(this.key + "_ttc")))
      {
        this.outer.pendingFlags.put(this.key + "_ttc", Boolean.valueOf(true));
        return;
      }
      if ((this.requestId != null) && (this.outer.pendingFlags.containsKey(this.requestId + this.key + "_ttc"))) {
        this.outer.pendingFlags.put(this.requestId + this.key + "_ttc", Boolean.valueOf(true));
      }
    }
  }
  
  public final void cancelTask() {}
}
