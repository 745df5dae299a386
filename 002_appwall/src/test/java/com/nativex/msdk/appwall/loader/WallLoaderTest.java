/*
 * Robolectric tests that load ad units against a local AdServer and check both what is sent and
 * what comes back. The load helper drives WallLoader with a CampaignResponseHandler that turns
 * each answer into a list of ad ids or a single failure line. It then blocks until that list has
 * an entry. The tests cover which clicked ids a request carries, that the request is sent once,
 * SDK preload caching into CampaignDao, and the wall's entry image and row clicks.
 */
package com.nativex.msdk.appwall.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.api.listener.PreloadListener;
import com.nativex.msdk.appwall.NativexAdActivity;
import com.nativex.msdk.appwall.request.CampaignResponseHandler;
import com.nativex.msdk.appwall.view.AppWallView;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.db.TtcDao;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.config.system.NativeXSDKImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class WallLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Loads 10 ads from the given offset for the unit and waits until the handler has added
     * something: either the unit's ids in order, or one "failed <code> <msg>" entry.
     */
    private List<String> load(String unit, int offset) throws Exception {
        final List<String> outcome = new ArrayList<String>();
        new WallLoader(app).load(0, unit, 10, offset, new CampaignResponseHandler() {
            @Override
            public void onUnitLoaded(CampaignUnit unit) {
                for (CampaignEx ad : unit.getAds()) {
                    outcome.add(ad.getId());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                outcome.add("failed " + code + " " + msg);
            }
        });
        TestSupport.await(() -> !outcome.isEmpty());
        return outcome;
    }

    /**
     * Counts recorded requests whose line begins with "/campaign ", so requests to other endpoints
     * don't skew the before/after comparisons.
     */
    private long campaignRequests(AdServer server) {
        return server.requests().stream().filter(r -> r.startsWith("/campaign ")).count();
    }

    @Test
    public void aRequestLeavesOutRecentClicksIsSentOnceAndEmptyOrUnknownUnitsFail() throws Exception {
        AdServer server = AdServer.start();
        // One click is stored with time 0 and one is stored now through TtcDao. The test expects
        // only the recent one, 13001, in the request's ttc_ids, while 13000 still comes back as an
        // ad.
        CommonDatabase.getInstance(app).getWritableDb().execSQL("INSERT INTO ttc (campaign_id, unit_id, time) VALUES ('13000', '13', 0)");
        TtcDao.getInstance(CommonDatabase.getInstance(app)).insert("13001", "13");
        long before = campaignRequests(server);
        assertEquals(List.of("13000", "13002"), load("13", 0).subList(0, 2));
        assertEquals("13001", server.lastRequest("/campaign").get("ttc_ids"));
        // Advances the main looper four seconds and lets background work run. Expecting exactly
        // one more campaign request then shows the request was not sent again in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(100);
        assertEquals(before + 1, campaignRequests(server));

        // An offset of 50 and an unknown unit both end in onFailed, with the code and message the
        // assertions spell out.
        assertEquals(List.of("failed 1 ok"), load("13", 50));
        assertEquals(List.of("failed 0 no ads"), load("wall", 0));
    }

    @Test
    public void preloadCachesOnceAndTheSdkHandsOnTheMapsUnit() throws Exception {
        AdServer server = AdServer.start();
        NativeXSDKImpl sdk = new NativeXSDKImpl();
        sdk.init(sdk.getMVConfigurationMap("1", "k"), app);
        final List<String> results = new ArrayList<String>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unit_id", "15");
        params.put("ad_num", 5);
        params.put("preload_listener", new PreloadListener() {
            @Override
            public void onPreloadSucceed() {
                results.add("ok");
            }

            @Override
            public void onPreloadFailed(String msg) {
                results.add(msg);
            }
        });
        sdk.preload(params);
        // Preload counts as done once the five campaigns for unit 15 are in CampaignDao under type
        // 0; only then is the listener's answer checked.
        TestSupport.await(() -> CampaignDao.getInstance(app).countCampaigns(0, "15") == 5);
        assertEquals(List.of("ok"), results);
        long requests = campaignRequests(server);
        // A second preload must answer the listener without any new campaign request, so it is
        // served from what the first one cached.
        sdk.preload(params);
        TestSupport.await(() -> results.size() == 2);
        assertEquals(requests, campaignRequests(server));
        // The fifth cached entry for unit 15 must be 15004.
        assertEquals("15004", CampaignDao.getInstance(app).getCampaigns(0, "15").get(4).getId());
        // SdkController is released last, after every check that relies on the SDK's state.
        SdkController.release();
    }

    @Test
    public void entryImageOpensTheWallAndAppWallViewHandsOnRowClicks() throws Exception {
        AdServer.start();
        FrameLayout host = new FrameLayout(app);
        // The entry image is added to host as its only child once the loader is done; clicking it
        // must start NativexAdActivity.
        new WallImageLoader(app, "11").load(host, null);
        TestSupport.await(() -> host.getChildCount() == 1);
        host.getChildAt(0).performClick();
        assertEquals(NativexAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
        // Campaigns are rebuilt from unit 17's loaded ids, each with a title, so row 3 maps to
        // 17003.
        for (String id : load("17", 0)) {
            campaigns.add(CampaignEx.parseCampaign(new org.json.JSONObject().put("id", id).put("title", "T" + id), null));
        }
        AppWallView view = new AppWallView(app);
        final List<String> clicks = new ArrayList<String>();
        view.setOnCampaignClickListener((position, campaign) -> clicks.add(position + " " + campaign.getId()));
        view.setCampaigns(campaigns);
        // Takes row 3 straight from the adapter and clicks it; the listener must receive that
        // position and that row's campaign.
        LinearLayout row = (LinearLayout) view.getAdapter().getView(3, null, view);
        row.performClick();
        assertEquals(List.of("3 17003"), clicks);
    }
}
