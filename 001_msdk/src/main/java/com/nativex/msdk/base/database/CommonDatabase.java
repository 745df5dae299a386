package com.nativex.msdk.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The SDK's one SQLite database.
 */
public final class CommonDatabase extends AbstractDatabase {
    private static CommonDatabase instance;
    private final Context appContext;

    private CommonDatabase(Context context) {
        super(context);
        appContext = context;
    }

    public static synchronized CommonDatabase getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new CommonDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected String getDatabaseName() {
        return "nativex_msdk.db";
    }

    @Override
    protected void onCreateTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS net_error_log (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, reason TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS campaign (id TEXT PRIMARY KEY, unit_id TEXT, type INTEGER, json TEXT, jump_code INTEGER, jump_url TEXT, state INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ttc (campaign_id TEXT, unit_id TEXT, time INTEGER)");
    }

    @Override
    protected void onDowngradeTables(SQLiteDatabase db) {
        onUpgradeTables(db);
    }

    @Override
    protected void onUpgradeTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS net_error_log");
        db.execSQL("DROP TABLE IF EXISTS campaign");
        db.execSQL("DROP TABLE IF EXISTS ttc");
        onCreateTables(db);
    }
}
