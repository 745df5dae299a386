/*
 * Drives the offer wall end to end under Robolectric against a local ad server. It covers page
 * loading and caching, the page's script bridge, the reward video screen, error and timeout text,
 * excluded offers and reward reporting. setUp initializes the SDK for app id 6 and waits until it
 * is ready. open() starts the wall through RewardHandler and records each listener callback in
 * events. tearDown releases SdkController so the next test starts from a new SDK.
 */
package com.nativex.msdk.offerwall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.utils.ResourceUtil;
import com.nativex.msdk.config.system.NativeXSDKImpl;
import com.nativex.msdk.mvjscommon.windvane.WindVaneWebView;
import com.nativex.msdk.offerwall.cache.OfferWallCache;
import com.nativex.msdk.offerwall.reward.RewardHandler;
import com.nativex.msdk.out.OfferWallRewardInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MVOfferWallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        NativeXSDKImpl sdk = new NativeXSDKImpl();
        sdk.init(sdk.getMVConfigurationMap("6", "k"), app);
        // init is asynchronous, so the test waits until the controller has a context and the
        // settings for app 6 exist.
        TestSupport.await(() -> SdkController.getInstance().getContext() != null && com.nativex.msdk.setting.SettingManager.getSetting("6") != null);
    }

    @After
    public void tearDown() {
        SdkController.release();
    }

    /**
     * Each open() overwrites this, so it holds only the most recently opened wall. The first test
     * uses it to destroy that activity.
     */
    private ActivityController<MVOfferWallActivity> controller;

    /**
     * showOfferWall only starts an activity through the application. The test takes that Intent
     * and builds the activity with setup(), which runs create, start and resume.
     */
    private MVOfferWallActivity open(String unit) throws Exception {
        new RewardHandler(app, unit, "user42").showOfferWall(new RewardHandler.ShowOfferWallListener() {
            public void onLoadSuccess() {
                events.add("success");
            }

            public void onLoadFailed(String msg) {
                events.add("failed " + msg);
            }

            public void onOfferClick() {
                events.add("click");
            }

            public void onClose() {
                events.add("close");
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(MVOfferWallActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Views are found by resource name through ResourceUtil, the same way the activity's own ids
     * are resolved.
     */
    private static <T extends View> T view(MVOfferWallActivity activity, String name) {
        return activity.findViewById(ResourceUtil.getInstance(activity).getViewId(name));
    }

    @Test
    public void offerWallLoadsItsPageAndThePageDrivesTheSdk() throws Exception {
        MVOfferWallActivity activity = open("31");
        WindVaneWebView web = view(activity, "nativex_offerwall_wv");
        // The URL is set asynchronously after the campaign request returns, so the test waits for
        // it.
        TestSupport.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/offerwall/31.html"));
        assertEquals("user42", server.lastRequest("/campaign").get("user_id"));
        // The server's 10 campaigns for unit 31 are in both the memory cache and the database,
        // stored there with type 0.
        assertEquals(10, OfferWallCache.getInstance().getCampaigns("31").size());
        assertEquals(10, CampaignDao.getInstance(app).countCampaigns(0, "31"));

        // The page object the activity registers as "nativex" is cast to its bridge type. Calling
        // its methods acts as the loaded page would.
        WindVaneWebView.Bridge page = (WindVaneWebView.Bridge) shadowOf(web).getJavascriptInterface("nativex");
        page.ready("ok");
        page.offerClick();
        // Idling runs the main-thread work the bridge calls posted, which includes the listener
        // callbacks checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success", "click"), events);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertEquals(2, page.getCbType());
        // After the page reports it is ready, all 10 stored campaigns are counted as TYPE_SHOWN.
        assertEquals(10, CampaignDao.getInstance(app).countCampaigns(OfferWallCache.TYPE_SHOWN, "31"));

        CampaignEx offer = OfferWallCache.getInstance().getCampaigns("31").get(0);
        page.playVideo(offer.getId());
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(MVOfferWallRewardVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(offer.getId(), ((CampaignEx) video.getSerializableExtra("campaign")).getId());

        // The offer's video URL is registered as a 2000 ms clip, so ShadowMediaPlayer can prepare
        // and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(offer.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MVOfferWallRewardVideoActivity player = Robolectric.buildActivity(MVOfferWallRewardVideoActivity.class,
                video.putExtra("isOpenDialog", true)).setup().get();
        // The sound button starts on, so one click switches it off.
        player.soundButton.performClick();
        assertFalse(player.soundButton.getStatus());
        // While the video is unfinished, closing shows the exit dialog instead of finishing.
        // Resuming only dismisses that dialog.
        new CloseClickListener(player).onClick(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        new ResumeClickListener(player).onClick(null);
        assertFalse(player.isFinishing());
        // Idling 3 seconds plays past the 2000 ms clip, so the player is marked ready to finish.
        // The next close then ends the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isReadyPlayFinish);
        new CloseClickListener(player).onClick(null);
        assertTrue(player.isFinishing());

        // Destroying the wall activity sends onClose, the last event recorded.
        controller.pause().stop().destroy();
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void aSecondOpenUsesTheCachedPageAndErrorsShowTheNoOfferText() throws Exception {
        open("33");
        TestSupport.await(() -> OfferWallCache.getInstance().getHtmlUrl("33") != null);
        // Once the page URL is cached, the second open loads it with no new server request, so the
        // request count stays the same.
        long requests = server.requests().size();
        MVOfferWallActivity again = open("33");
        WindVaneWebView web = view(again, "nativex_offerwall_wv");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/offerwall/33.html"));
        assertEquals(requests, server.requests().size());

        // This simulates a WebView load error with code -2. With a network present, the activity
        // shows the no-offer text and passes the failing URL to onLoadFailed.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://x/offerwall");
        TextView noOffer = view(again, "nativex_offerwall_tv_no_offer");
        assertEquals(View.VISIBLE, noOffer.getVisibility());
        assertTrue(noOffer.getText().toString().startsWith("Sorry"));
        assertTrue(events.contains("failed http://x/offerwall"));

        MVOfferWallActivity offline = open("33");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same error leaves the no-offer text hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        WindVaneWebView offlineWeb = view(offline, "nativex_offerwall_wv");
        shadowOf(offlineWeb).getWebViewClient().onReceivedError(offlineWeb, -2, "offline", "http://x/offerwall");
        assertEquals(View.GONE, ((TextView) view(offline, "nativex_offerwall_tv_no_offer")).getVisibility());
    }

    @Test
    public void unknownUnitFailsWithTheUnitsNoOfferTextAndShownOffersAreLeftOut() throws Exception {
        MVOfferWallActivity unknown = open("abc");
        // A unit the server does not know fails with "no ads", and the no-offer text is shown.
        TestSupport.await(() -> events.contains("failed no ads"));
        TextView noOffer = view(unknown, "nativex_offerwall_tv_no_offer");
        assertEquals(View.VISIBLE, noOffer.getVisibility());

        // Campaign 37000 is saved as already shown for unit 37. The next request for that unit
        // must list it in exclude_ids.
        CampaignDao.getInstance(app).saveCampaigns(List.of(CampaignEx.parseCampaign(new org.json.JSONObject().put("id", "37000"), null)),
                OfferWallCache.TYPE_SHOWN, "37");
        open("37");
        TestSupport.await(() -> "37".equals(server.lastRequest("/campaign").get("unit_id")));
        assertEquals("37000", server.lastRequest("/campaign").get("exclude_ids"));
    }

    @Test
    public void rewardsReachTheAppAndAreReported() throws Exception {
        final List<OfferWallRewardInfo> got = new ArrayList<OfferWallRewardInfo>();
        new RewardHandler(app, "35", "abc").queryRewards(got::addAll);
        // The two rewards for unit 35 arrive in server order: index 0 is "coins", and index 1 has
        // an amount of 20.
        TestSupport.await(() -> got.size() == 2);
        assertEquals(20, got.get(1).getRewardAmount());
        assertEquals("coins", got.get(0).getRewardName());
        // %3D is the URL-encoded '=', so the report carries cid=35002 inside an encoded parameter.
        TestSupport.await(() -> server.requests().stream().anyMatch(r -> r.startsWith("/report ") && r.contains("cid%3D35002")));
    }

    @Test
    public void titleExtrasApplyAndAMissingUnitOrASlowPageShowsNoOffer() throws Exception {
        // A null unit and a null listener still start the activity. The title extras are then
        // added to that Intent before the activity is built.
        new RewardHandler(app, null, "user42").showOfferWall(null);
        Intent noUnit = shadowOf(app).getNextStartedActivity().putExtra(MVOfferWallActivity.INTENT_TITLE_TEXT, "Earn coins")
                .putExtra(MVOfferWallActivity.INTENT_TEXT_SIZE, 30).putExtra(MVOfferWallActivity.INTENT_TEXT_TYPEFACE, 2);
        MVOfferWallActivity activity = Robolectric.buildActivity(MVOfferWallActivity.class, noUnit).setup().get();
        TextView title = view(activity, "nativex_offerWall_tv_title");
        assertEquals("Earn coins", title.getText().toString());
        assertEquals(30f, title.getTextSize(), 0.1f);
        // A typeface extra of 2 results in Typeface.DEFAULT_BOLD.
        assertEquals(Typeface.DEFAULT_BOLD, title.getTypeface());
        assertEquals(View.VISIBLE, ((TextView) view(activity, "nativex_offerwall_tv_no_offer")).getVisibility());

        MVOfferWallActivity slow = open("39");
        WindVaneWebView web = view(slow, "nativex_offerwall_wv");
        TestSupport.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // If the page never reports ready, idling for WEB_LOAD_TIME fires the load timeout. The
        // listener then gets "load page timeout", and the no-offer text is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MVOfferWallActivity.WEB_LOAD_TIME));
        assertTrue(events.contains("failed load page timeout"));
        assertEquals(View.VISIBLE, ((TextView) view(slow, "nativex_offerwall_tv_no_offer")).getVisibility());
    }
}
