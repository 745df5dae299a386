package com.nativex.msdk.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.click.AbstractLoader;
import com.nativex.msdk.click.CommonJumpLoader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Campaigns the SDK has loaded or clicked, with where their click led.
 */
public final class CampaignDao {
    /** How long a loaded campaign stays usable. */
    static final long EXPIRE_MS = 60 * 60 * 1000L;
    private static CampaignDao instance;
    private final CommonDatabase database;

    private CampaignDao(CommonDatabase database) {
        this.database = database;
    }

    public static CampaignDao getInstance(Context context) {
        return getInstance(CommonDatabase.getInstance(context));
    }

    public static synchronized CampaignDao getInstance(CommonDatabase database) {
        if (instance == null || instance.database != database) {
            instance = new CampaignDao(database);
        }
        return instance;
    }

    /**
     * Stores a clicked campaign with its jump result and state (1 jumped, 0 failed).
     */
    public synchronized void save(CampaignEx campaign, AbstractLoader loader, boolean flag, int state) {
        SQLiteDatabase db = database.getWritableDb();
        if (db == null || campaign == null) {
            return;
        }
        ContentValues values = new ContentValues();
        CommonJumpLoader.JumpLoaderResult result = campaign.getJumpResult();
        values.put("jump_code", result == null ? 0 : result.getCode());
        values.put("jump_url", result == null ? null : result.getUrl());
        values.put("state", state);
        values.put("time", System.currentTimeMillis());
        if (db.update("campaign", values, "id = ?", new String[]{campaign.getId()}) == 0) {
            values.put("id", campaign.getId());
            values.put("json", campaign.getJson());
            db.insert("campaign", null, values);
        }
    }

    /**
     * Keeps a unit's loaded campaigns for later use.
     */
    public synchronized void saveCampaigns(List<CampaignEx> campaigns, int type, String unitId) {
        SQLiteDatabase db = database.getWritableDb();
        if (db == null) {
            return;
        }
        for (CampaignEx campaign : campaigns) {
            ContentValues values = new ContentValues();
            values.put("id", campaign.getId());
            values.put("unit_id", unitId);
            values.put("type", type);
            values.put("json", campaign.getJson());
            values.put("time", System.currentTimeMillis());
            db.insertWithOnConflict("campaign", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Stores a campaign with the unit it was shown in.
     */
    public synchronized void insert(String campaignId, String unitId) {
        SQLiteDatabase db = database.getWritableDb();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("unit_id", unitId);
        values.put("time", System.currentTimeMillis());
        if (db.update("campaign", values, "id = ?", new String[]{campaignId}) == 0) {
            values.put("id", campaignId);
            db.insert("campaign", null, values);
        }
    }

    public synchronized void deleteExpired() {
        SQLiteDatabase db = database.getWritableDb();
        if (db != null) {
            db.delete("campaign", "time < ?", new String[]{String.valueOf(System.currentTimeMillis() - EXPIRE_MS)});
        }
    }

    public synchronized long countCampaigns(int type, String unitId) {
        return DatabaseUtils.queryNumEntries(database.getReadableDb(), "campaign", "type = ? AND unit_id = ? AND json IS NOT NULL",
                new String[]{String.valueOf(type), unitId});
    }

    public synchronized List<CampaignEx> getCampaigns(int type, String unitId) {
        List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
        Cursor cursor = database.getReadableDb().query("campaign", new String[]{"json"}, "type = ? AND unit_id = ? AND json IS NOT NULL",
                new String[]{String.valueOf(type), unitId}, null, null, "time, rowid");
        try {
            while (cursor.moveToNext()) {
                campaigns.add(CampaignEx.parseCampaign(new JSONObject(cursor.getString(0)), null));
            }
        } catch (Exception e) {
            campaigns.clear();
        } finally {
            cursor.close();
        }
        return campaigns;
    }
}
