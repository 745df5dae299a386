package com.nativex.msdk.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.click.AbstractLoader;
import com.nativex.msdk.click.CommonJumpLoader;

/**
 * Campaigns the SDK has loaded or clicked, with where their click led.
 */
public final class CampaignDao {
    private static CampaignDao instance;
    private final CommonDatabase database;

    private CampaignDao(CommonDatabase database) {
        this.database = database;
    }

    public static synchronized CampaignDao getInstance(Context context) {
        CommonDatabase database = CommonDatabase.getInstance(context);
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
}
