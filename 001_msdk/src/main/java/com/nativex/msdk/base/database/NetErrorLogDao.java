package com.nativex.msdk.base.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.nativex.msdk.base.entity.NetErrorLog;

import java.util.ArrayList;
import java.util.List;

public final class NetErrorLogDao {
    private static NetErrorLogDao instance;
    private final CommonDatabase database;

    private NetErrorLogDao(CommonDatabase database) {
        this.database = database;
    }

    public static synchronized NetErrorLogDao getInstance(CommonDatabase database) {
        if (instance == null || instance.database != database) {
            instance = new NetErrorLogDao(database);
        }
        return instance;
    }

    public synchronized void insert(NetErrorLog log) {
        SQLiteDatabase db = database.getWritableDb();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", log.getUrl());
        values.put("reason", log.getReason());
        values.put("time", log.getTime());
        db.insert("net_error_log", null, values);
    }

    public synchronized long getCount() {
        return DatabaseUtils.queryNumEntries(database.getReadableDb(), "net_error_log");
    }

    public synchronized List<NetErrorLog> queryAll() {
        List<NetErrorLog> logs = new ArrayList<NetErrorLog>();
        Cursor cursor = database.getReadableDb().query("net_error_log", new String[]{"url", "reason", "time"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                logs.add(new NetErrorLog(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return logs;
    }
}
