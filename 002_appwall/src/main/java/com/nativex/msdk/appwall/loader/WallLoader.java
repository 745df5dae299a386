/*
 * Each load makes a fresh request id and registers a _ttc flag and a _post flag under requestId +
 * placement. TtcReadTask, TtcReadListener, TtcTimeoutTask and both post runnables check these
 * flags to decide who sends. ttcIds, database and completion are shared by every load of one
 * loader.
 */
package com.nativex.msdk.appwall.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nativex.msdk.appwall.request.CampaignRequest;
import com.nativex.msdk.appwall.request.CampaignResponseHandler;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.common.task.CommonTaskLoader;
import com.nativex.msdk.base.database.CommonDatabase;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a unit's campaigns, leaving out those clicked lately. The request waits for the clicked
 * ids to be read (TtcReadTask, then TtcReadListener) or for a timeout (TtcTimeoutTask), whichever
 * comes first; the flags make sure it is sent once.
 */
public final class WallLoader {
    /**
     * Delay before the timeout task runs: 3000 ms, three seconds.
     */
    static final long TTC_TIMEOUT_MS = 3000;
    final Context context;
    CommonDatabase database;
    volatile String ttcIds;
    /**
     * Keys are requestId + placement + "_ttc" or "_post"; as a ConcurrentHashMap it takes no null
     * keys or values.
     */
    final Map<String, Boolean> pendingFlags = new ConcurrentHashMap<String, Boolean>();
    CommonTaskLoader completion;
    final Handler handler = new Handler(Looper.getMainLooper());

    public WallLoader(Context context) {
        this.context = context;
    }

    public void load(int type, String placement, int limit, CampaignResponseHandler responseHandler) {
        // The short form asks from offset 0.
        load(type, placement, limit, 0, responseHandler);
    }

    public void load(int type, String placement, int limit, int offset, CampaignResponseHandler responseHandler) {
        UUID requestId = UUID.randomUUID();
        RequestParams params = new RequestParams();
        params.add("unit_id", placement);
        params.add("ad_num", String.valueOf(limit));
        params.add("offset", String.valueOf(offset));
        params.add("ad_type", String.valueOf(type));
        CampaignRequest request = new CampaignRequest(context);
        // Both flags are registered as false before any task starts, because the tasks only update
        // keys that are already present.
        pendingFlags.put(requestId + placement + "_ttc", Boolean.FALSE);
        pendingFlags.put(requestId + placement + "_post", Boolean.FALSE);
        TtcReadTask ttcTask = new TtcReadTask(this, placement, requestId);
        ttcTask.setListener(new TtcReadListener(this, params, placement, requestId, request, responseHandler));
        // completion is overwritten by each load, so only the latest task's loader is kept.
        completion = new CommonTaskLoader(ttcTask);
        completion.start();
        handler.postDelayed(new TtcTimeoutTask(this, placement, requestId, params, ttcTask, request, responseHandler), TTC_TIMEOUT_MS);
    }
}
