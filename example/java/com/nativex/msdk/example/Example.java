/*
 * Drives the SDK end to end from a plain host activity under Robolectric, printing each outcome
 * instead of asserting it. run() initialises the SDK and clicks three native campaigns, then runs
 * the app wall, preload, reward video and offer wall scenarios in turn. All of them share one
 * AdServer, whose request log they read, and the application's queue of started activities, from
 * which each scenario takes the intents it caused. Background work is awaited with waitFor, and
 * views are located by type and on-screen order through find.
 */
package com.nativex.msdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nativex.msdk.api.listener.PreloadListener;
import com.nativex.msdk.appwall.BottomRefreshListView;
import com.nativex.msdk.appwall.NativexAdActivity;
import com.nativex.msdk.appwall.adapter.CampaignListAdapter;
import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.utils.ResourceUtil;
import com.nativex.msdk.mvjscommon.windvane.WindVaneWebView;
import com.nativex.msdk.offerwall.cache.OfferWallCache;
import com.nativex.msdk.offerwall.reward.RewardHandler;
import com.nativex.msdk.offerwall.view.MVOfferWallActivity;
import com.nativex.msdk.offerwall.view.MVOfferWallRewardVideoActivity;
import com.nativex.msdk.out.MVRewardVideoHandler;
import com.nativex.msdk.out.OfferWallRewardInfo;
import com.nativex.msdk.reward.player.MVRewardVideoActivity;
import com.nativex.msdk.reward.view.SoundImageView;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.config.system.NativeXSDKImpl;
import com.nativex.msdk.out.Campaign;
import com.nativex.msdk.out.MvNativeHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AdServer;

/**
 * Plays the host app: starts the server stand-in, initialises the SDK, clicks campaigns and
 * prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Set by the tracking listener when a click's redirection ends either way, polled by waitFor,
     * and reset before each click.
     */
    private boolean done;
    /**
     * Set when a download finishes and never reset, so the wait on it only blocks the first time.
     */
    private boolean downloaded;

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NativeXSDKImpl sdk = new NativeXSDKImpl();
        // init gets the configuration map built from app id "5" and key "example-key", with the
        // activity as context.
        sdk.init(sdk.getMVConfigurationMap("5", "example-key"), activity);
        System.out.println("SDK status: " + sdk.getStatus());
        // Init has got as far as the settings request once the server logs "/setting/app".
        waitFor(() -> server.lastRequest("/setting/app") != null);
        System.out.println("server got: " + server.requests());

        MvNativeHandler handler = new MvNativeHandler(activity);
        handler.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {
            public boolean onInterceptDefaultLoadingDialog() { return false; }
            public void onShowLoading(Campaign c) { }
            public void onDismissLoading(Campaign c) { }
            public void onStartRedirection(Campaign c, String url) { System.out.println("click " + url); }
            // Success and failure both set done, so the click loop moves on whichever way
            // redirection ends.
            public void onFinishRedirection(Campaign c, String url) { System.out.println("  redirected to " + url); done = true; }
            public void onRedirectionFailed(Campaign c, String msg) { System.out.println("  failed: " + msg); done = true; }
            public void onDownloadStart(Campaign c) { System.out.println("  download started"); }
            public void onDownloadProgress(int progress) { }
            public void onDownloadFinish(Campaign c) { System.out.println("  download finished"); downloaded = true; }
        });
        // Three clicks in click mode "5", each pointing at the server's /click/ path for its id.
        for (String id : new String[]{"11001", "11002", "broken"}) {
            done = false;
            handler.handleClick(CampaignEx.parseCampaign(new JSONObject().put("id", id).put("click_mode", "5")
                    .put("click_url", CommonUrls.DOMAIN + "/click/" + id), "example"));
            waitFor(() -> done);
            if (id.equals("11002")) {
                // For 11002 the download has to finish before its notification exists; the first
                // notification's title and text are printed, then the message extra of the intent
                // behind its content PendingIntent.
                waitFor(() -> downloaded);
                NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification n = shadowOf(nm).getAllNotifications().get(0);
                System.out.println("  notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
                System.out.println("  file: " + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("com.nativex.msdk.broadcast.download.msg"));
            }
            // Takes the next queued activity start off the queue, so a later peek sees only what
            // the next click starts; prints null if the click started nothing.
            System.out.println("  started: " + shadowOf(activity).getNextStartedActivity());
        }
        // Blocks until the latest toast reads exactly this text, with no time limit.
        waitFor(() -> "Opps!Access Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // Each scenario reads started activities from the shared queue, so they must run one after
        // another and each takes only what it caused.
        appWall(server);
        preload(sdk, server);
        rewardVideo(server, activity);
        offerWall(server, activity);
    }

    private void offerWall(AdServer server, Activity host) throws Exception {
        List<String> events = new ArrayList<String>();
        // Unit "31" for user "user42"; the listener only records event names in order, for
        // printing later.
        new RewardHandler(host, "31", "user42").showOfferWall(new RewardHandler.ShowOfferWallListener() {
            public void onLoadSuccess() { events.add("onLoadSuccess"); }
            public void onLoadFailed(String msg) { events.add("onLoadFailed " + msg); }
            public void onOfferClick() { events.add("onOfferClick"); }
            public void onClose() { events.add("onClose"); }
        });
        // showOfferWall only queues an activity start, which Robolectric does not launch, so the
        // activity is built from that intent.
        Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
        MVOfferWallActivity wall = Robolectric.buildActivity(MVOfferWallActivity.class, intent).setup().get();
        WindVaneWebView web = wall.findViewById(ResourceUtil.getInstance(wall).getViewId("nativex_offerwall_wv"));
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The offer wall's campaign request carried unit_id and user_id, which are read back from
        // the server's log.
        System.out.println("offer wall: campaign request " + server.lastRequest("/campaign").get("unit_id") + "/" + server.lastRequest("/campaign").get("user_id")
                + ", page loaded: " + shadowOf(web).getLastLoadedUrl());
        // The object exposed to page script as "nativex"; calling ready("ok") acts as the loaded
        // page calling in, after which the web view state and the listener events are printed.
        WindVaneWebView.Bridge page = (WindVaneWebView.Bridge) shadowOf(web).getJavascriptInterface("nativex");
        page.ready("ok");
        waitFor(() -> !events.isEmpty());
        System.out.println("  page ready: web view shown=" + (web.getVisibility() == View.VISIBLE) + ", listener: " + events);
        // Error code -2 on the last loaded URL plays a failed page load; the no-offer text and the
        // last listener event are then printed.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", shadowOf(web).getLastLoadedUrl());
        TextView noOffer = wall.findViewById(ResourceUtil.getInstance(wall).getViewId("nativex_offerwall_tv_no_offer"));
        System.out.println("  page error: " + noOffer.getText() + " / " + events.get(events.size() - 1));
        // A null unit id with a null listener still queues an offer wall start, which is built at
        // once to print its no-offer text.
        new RewardHandler(host, null, "user42").showOfferWall(null);
        MVOfferWallActivity noUnit = Robolectric.buildActivity(MVOfferWallActivity.class, shadowOf(host.getApplication()).getNextStartedActivity()).setup().get();
        TextView noUnitText = noUnit.findViewById(ResourceUtil.getInstance(noUnit).getViewId("nativex_offerwall_tv_no_offer"));
        System.out.println("  no unit id: " + noUnitText.getText());

        // The first campaign cached for unit "31" by the earlier load; playVideo with its id
        // queues the video activity.
        CampaignEx offer = OfferWallCache.getInstance().getCampaigns("31").get(0);
        page.playVideo(offer.getId());
        waitFor(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null);
        // isOpenDialog is set to true before launch, and the video URL is registered as a 2000 ms
        // clip.
        Intent video = shadowOf(host.getApplication()).getNextStartedActivity().putExtra("isOpenDialog", true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(offer.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MVOfferWallRewardVideoActivity player = Robolectric.buildActivity(MVOfferWallRewardVideoActivity.class, video).setup().get();
        View root = player.getWindow().getDecorView();
        // The offer wall's own SoundImageView class, not the reward player's; find returns shown
        // views in tree order, so index 0 is the first one on screen.
        com.nativex.msdk.offerwall.view.SoundImageView sound = find(root, com.nativex.msdk.offerwall.view.SoundImageView.class).get(0);
        sound.performClick();
        System.out.println("  video " + offer.getVideoUrl() + " playing, sound on: " + sound.getStatus());
        // The first shown TextView in the tree is taken as the close control.
        TextView close = find(root, TextView.class).get(0);
        close.performClick();
        // A close tap before the 2000 ms clip ends opens a dialog instead of leaving; after the
        // dialog is dismissed and three seconds pass the end, the same tap finishes the activity.
        System.out.println("  close before the end asks: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        close.performClick();
        System.out.println("  after the end, close leaves: " + player.isFinishing());

        List<OfferWallRewardInfo> rewards = new ArrayList<OfferWallRewardInfo>();
        // Rewards are queried for user "abc" on unit "31"; the callback adds the whole list at
        // once, so a non-empty list means the answer has arrived.
        new RewardHandler(host, "31", "abc").queryRewards(rewards::addAll);
        waitFor(() -> !rewards.isEmpty());
        for (OfferWallRewardInfo reward : rewards) {
            System.out.println("  reward: " + reward.getRewardAmount() + " " + reward.getRewardName());
        }
    }

    private void rewardVideo(AdServer server, Activity host) throws Exception {
        // Unit 19 plays normally, while unit 23 gets a data source that throws, to show the error
        // report.
        for (String unit : new String[]{"19", "23"}) {
            new MVRewardVideoHandler(host, unit).show(msg -> System.out.println("reward load failed: " + msg));
            waitFor(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null);
            Intent intent = shadowOf(host.getApplication()).getNextStartedActivity();
            String video = ((CampaignEx) intent.getSerializableExtra("campaign")).getVideoUrl();
            System.out.println("reward video of unit " + unit + ": " + video);
            if (unit.equals("23")) {
                ShadowMediaPlayer.addException(DataSource.toDataSource(video), new java.io.IOException("broken video file"));
                Robolectric.buildActivity(MVRewardVideoActivity.class, intent).setup();
                // Waits for a "/report " request holding the URL-encoded key 2000020, then prints
                // its data parameter; continue skips the playback checks.
                waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("/report ") && r.contains("key%3D2000020")));
                System.out.println("  broken video reported: " + server.lastRequest("/report").get("data"));
                continue;
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
            View root = Robolectric.buildActivity(MVRewardVideoActivity.class, intent).setup().get().getWindow().getDecorView();
            // Captured before the icon loads. find counts only shown views, so two images means
            // the cover is hidden during playback, and three after completion means it is shown
            // again.
            List<ImageView> images = find(root, ImageView.class);
            waitFor(() -> find(root, ImageView.class).get(0).getDrawable() != null);
            System.out.println("  icon shown: " + (images.get(0).getDrawable() != null) + ", cover hidden while playing: " + (images.size() == 2));
            TextView countDown = find(root, TextView.class).get(0);
            SoundImageView sound = find(root, SoundImageView.class).get(0);
            // One second per step across the 3000 ms clip; after the first second the sound toggle
            // is tapped and its state printed.
            for (int second = 0; second < 3; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                System.out.println("  countdown: " + countDown.getText());
                if (second == 0) {
                    sound.performClick();
                    System.out.println("  sound on: " + sound.getStatus());
                }
            }
            System.out.println("  completed, cover shown again: " + (find(root, ImageView.class).size() == 3));
            // Lists every campaign row stored for this unit once playback has completed.
            try (Cursor c = CommonDatabase.getInstance(host).getReadableDb().rawQuery("SELECT id, unit_id FROM campaign WHERE unit_id = ?", new String[]{unit})) {
                while (c.moveToNext()) {
                    System.out.println("  stored campaign " + c.getString(0) + " with unit " + c.getString(1));
                }
            }
        }
    }

    private void appWall(AdServer server) throws Exception {
        NativexAdActivity wall = Robolectric.buildActivity(NativexAdActivity.class).setup().get();
        View root = wall.getWindow().getDecorView();
        // The list must exist exactly once and report more than two rows; its adapter is a
        // HeaderViewListAdapter, so ListView's count includes header and footer views.
        waitFor(() -> find(root, BottomRefreshListView.class).size() == 1 && find(root, BottomRefreshListView.class).get(0).getCount() > 2);
        List<String> tabs = new ArrayList<String>();
        // Texts of all shown TextViews in tree order; the index of "Shuffle" in this list is
        // reused later to tap that tab.
        for (TextView text : find(root, TextView.class)) {
            tabs.add(text.getText().toString());
        }
        System.out.println("app wall texts: " + tabs);
        BottomRefreshListView list = find(root, BottomRefreshListView.class).get(0);
        // The list wraps the campaign adapter in a HeaderViewListAdapter, so it is unwrapped to
        // read the items.
        CampaignListAdapter adapter = (CampaignListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        System.out.println("  list shows: " + titles(adapter));
        // Reaching the bottom asks for more items; the wait holds until the adapter has more than
        // ten.
        list.getOnScroolBottomListener().onBottomReached();
        waitFor(() -> adapter.getCount() > 10);
        System.out.println("  after load more: " + titles(adapter));
        ((ViewGroup) adapter.getView(1, null, list)).getChildAt(3).performClick();
        // A fresh row view for position 1 was built and its fourth child tapped as the install
        // button; the wait holds until that queues an activity start.
        waitFor(() -> shadowOf(wall.getApplication()).peekNextStartedActivity() != null);
        System.out.println("  row 1 install tapped, started: " + shadowOf(wall.getApplication()).getNextStartedActivity());
        find(root, TextView.class).get(tabs.indexOf("Shuffle")).performClick();
        // The Shuffle tab counts as loaded once exactly two images are shown and the second has
        // its drawable.
        waitFor(() -> find(root, ImageView.class).size() == 2 && find(root, ImageView.class).get(1).getDrawable() != null);
        TextView shuffle = null;
        for (TextView text : find(root, TextView.class)) {
            // Keeps the last shown TextView in tree order whose text is "Shuffle".
            shuffle = text.getText().toString().equals("Shuffle") ? text : shuffle;
        }
        System.out.println("  shuffle tab: two images loaded, button clickable=" + shuffle.isClickable());
        // The clickable state is printed before and after the tap, then awaited until it is true
        // again.
        shuffle.performClick();
        System.out.println("  shuffled, button clickable=" + shuffle.isClickable());
        TextView button = shuffle;
        waitFor(button::isClickable);
        System.out.println("  new pair loaded, button clickable=" + shuffle.isClickable());
    }

    private void preload(NativeXSDKImpl sdk, AdServer server) throws Exception {
        // Unit "21", five ads and the listener all travel in one parameter map, which is reused
        // for both calls.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unit_id", "21");
        params.put("ad_num", 5);
        final List<String> results = new ArrayList<String>();
        params.put("preload_listener", new PreloadListener() {
            public void onPreloadSucceed() { results.add("succeeded"); }
            public void onPreloadFailed(String msg) { results.add("failed: " + msg); }
        });
        for (int i = 1; i <= 2; i++) {
            // Counts "/campaign " requests before each call; after the nth result arrives, a 300
            // ms sleep lets a late request land before the difference is taken, so each line shows
            // how many requests that call sent.
            long before = server.requests().stream().filter(r -> r.startsWith("/campaign ")).count();
            sdk.preload(params);
            final int n = i;
            waitFor(() -> results.size() == n);
            Thread.sleep(300);
            long sent = server.requests().stream().filter(r -> r.startsWith("/campaign ")).count() - before;
            System.out.println("preload " + i + ": " + results.get(i - 1) + ", campaign requests sent: " + sent);
        }
    }

    private static String titles(CampaignListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        // App name of every adapter item, in adapter order.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i).getAppName());
        }
        return titles.toString();
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Collects only shown views, meaning the view and all its ancestors are visible and
        // attached; the walk is depth-first with a parent ahead of its children, the order the
        // index lookups rely on.
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls the condition, running due main-looper tasks between checks and sleeping 20 ms so
        // background threads can progress; it never times out.
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
