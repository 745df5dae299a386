/*
 * Wraps SQLiteOpenHelper so that subclasses only supply a database name and the create, upgrade
 * and downgrade hooks. The private helper forwards each lifecycle callback to the matching
 * abstract method. Callers get database handles through the two getters.
 */
package com.nativex.msdk.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class AbstractDatabase
{
  private OpenHelper helper;
  
  /**
   * getDatabaseName runs while the subclass is still being constructed, before its own fields are
   * set, so it must not depend on them.
   */
  public AbstractDatabase(Context context)
  {
    helper = new OpenHelper(context, getDatabaseName());
  }
  
  protected abstract String getDatabaseName();
  
  public final SQLiteDatabase getReadableDb()
  {
    return helper.getReadableDatabase();
  }
  
  /**
   * Any failure to open the database is caught and returned as null, so callers must check the
   * result before using it.
   */
  public final synchronized SQLiteDatabase getWritableDb()
  {
    try {
    	return helper.getWritableDatabase();
	} catch (Exception e) {
		return null;
	}
    
  }
  
  protected abstract void onCreateTables(SQLiteDatabase paramSQLiteDatabase);
  
  protected abstract void onDowngradeTables(SQLiteDatabase paramSQLiteDatabase);
  
  protected abstract void onUpgradeTables(SQLiteDatabase paramSQLiteDatabase);
  
  private final class OpenHelper
    extends SQLiteOpenHelper
  {
    public OpenHelper(Context paramContext, String paramString)
    {
      // The stored schema version is compared with 14 to decide whether onUpgrade or onDowngrade
      // runs. Neither hook receives the old or new version number.
      super(paramContext, paramString, null, 14);
    }
    
    public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
    {
      onCreateTables(paramSQLiteDatabase);
    }
    
    public final void onDowngrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
     onDowngradeTables(paramSQLiteDatabase);
    }
    
    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
    {
      onUpgradeTables(paramSQLiteDatabase);
    }
  }
}
