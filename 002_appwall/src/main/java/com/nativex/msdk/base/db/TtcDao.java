/*
 * Records campaign clicks per unit with their time in an SQLite table, and returns the ids of
 * clicks still inside a 24 hour window. All methods are synchronized on the one shared instance.
 * TtcReadTask calls deleteExpired before getTtcIds, so the list it gets holds only recent clicks.
 */
package com.nativex.msdk.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nativex.msdk.base.database.CommonDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Campaigns clicked in a unit lately ("time to click"), which its next requests leave out.
 */
public final class TtcDao {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    static final long WINDOW_MS = 24 * 60 * 60 * 1000L;
    private static TtcDao instance;
    private final CommonDatabase database;

    private TtcDao(CommonDatabase database) {
        this.database = database;
    }

    public static synchronized TtcDao getInstance(CommonDatabase database) {
        // The databases are compared by reference, so passing another database object replaces the
        // shared instance.
        if (instance == null || instance.database != database) {
            instance = new TtcDao(database);
        }
        return instance;
    }

    public synchronized void insert(String campaignId, String unitId) {
        SQLiteDatabase db = database.getWritableDb();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("campaign_id", campaignId);
            values.put("unit_id", unitId);
            values.put("time", System.currentTimeMillis());
            db.insert("ttc", null, values);
        }
    }

    public synchronized void deleteExpired() {
        SQLiteDatabase db = database.getWritableDb();
        if (db != null) {
            // Rows older than now minus the window are deleted; a row exactly at the cutoff stays,
            // because the test is strict less-than.
            db.delete("ttc", "time < ?", new String[]{String.valueOf(System.currentTimeMillis() - WINDOW_MS)});
        }
    }

    /**
     * The unit's clicked campaign ids, comma separated.
     */
    public synchronized String getTtcIds(String unitId) {
        List<String> ids = new ArrayList<String>();
        // distinct is true, so a campaign clicked twice appears once. Rows come ordered by time,
        // so if 11002 was clicked before 11001 the result is 11002,11001.
        Cursor cursor = database.getReadableDb().query(true, "ttc", new String[]{"campaign_id"}, "unit_id = ?",
                new String[]{unitId}, null, null, "time", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return TextUtils.join(",", ids);
    }
}
