/*
 * Runs the wall activity under Robolectric against a local ad server. It covers campaign loading
 * with clicked ids, click reporting and paging, the shuffle and web tabs, recreation, and the
 * bottom-scroll trigger. open starts the server, builds the activity and takes the wall fragment
 * from the container with id 11; currentTab returns whatever fragment fills the wall's content
 * area. Loading and reporting finish asynchronously, so the checks wait through TestSupport.await.
 */
package com.nativex.msdk.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.db.TtcDao;
import com.nativex.msdk.base.entity.CampaignEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class WallFragmentTest {
    private AdServer server;
    private NativexAdActivity activity;
    private WallFragment wall;
    private ActivityController<NativexAdActivity> controller;

    private void open() throws Exception {
        server = AdServer.start();
        controller = Robolectric.buildActivity(NativexAdActivity.class).setup();
        activity = controller.get();
        wall = (WallFragment) activity.getSupportFragmentManager().findFragmentById(11);
    }

    private Fragment currentTab() {
        return activity.getSupportFragmentManager().findFragmentById(wall.contentId);
    }

    @Test
    public void wallShowsTabsLoadsCampaignsAndJumpsAClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The click is stored before the wall opens, so the first campaign request must carry
        // ttc_ids 11002 for unit 11.
        TtcDao.getInstance(CommonDatabase.getInstance(app)).insert("11002", "11");
        open();
        // Waits until the first tab is a list holding campaigns, since the request and parsing
        // finish later.
        TestSupport.await(() -> currentTab() != null && ((TabListFragment) currentTab()).campaigns.size() > 0);
        TabListFragment tab = (TabListFragment) currentTab();
        assertEquals("11002", server.lastRequest("/campaign").get("ttc_ids"));
        assertEquals(10, tab.campaigns.size());
        assertEquals("11003", tab.campaigns.get(2).getId());
        assertEquals(6, tab.header.getChildCount());

        // Builds row 1 straight from the adapter and clicks its fourth child. This must open the
        // store link of campaign 11001 and report the click with position 1.
        LinearLayout row = (LinearLayout) tab.adapter.getView(1, null, tab.listView);
        row.getChildAt(3).performClick();
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.example.ad11001", shadowOf(app).getNextStartedActivity().getDataString());
        // The report data is URL-encoded, so the check matches the encoded query.
        String report = "/report key=wall_click&data=" + URLEncoder.encode("unit_id=11&code=C&position=1&tab_id=1&cid=11001", "UTF-8");
        TestSupport.await(() -> server.requests().stream().anyMatch(r -> r.startsWith(report)));
        // The click is also written to TtcDao, so later requests leave 11001 out.
        assertTrue(TtcDao.getInstance(CommonDatabase.getInstance(app)).getTtcIds("11").contains("11001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Reaching the bottom loads the next page at offset 10; the 20 ids must be distinct and
        // the footer must be hidden afterwards.
        tab.listView.getOnScroolBottomListener().onBottomReached();
        TestSupport.await(() -> tab.campaigns.size() == 20);
        assertEquals("10", server.lastRequest("/campaign").get("offset"));
        assertEquals(20, tab.campaigns.stream().map(CampaignEx::getId).distinct().count());
        assertEquals(View.GONE, tab.listView.getBottomView().getVisibility());
    }

    @Test
    public void shuffleDealsANewPairAndWebTabHandsOffStoreLinks() throws Exception {
        open();
        TestSupport.await(() -> wall.tabBar.getChildCount() > 0);
        LinearLayout tabBar = wall.tabBar;
        assertEquals(3, tabBar.getChildCount());

        tabBar.getChildAt(1).performClick();
        // The shuffle button is clickable only once a deal is done, so it marks the moment the
        // first pair and its bitmap are ready.
        TestSupport.await(() -> currentTab() instanceof ShuffleFragment && ((ShuffleFragment) currentTab()).shuffleButton.isClickable());
        ShuffleFragment shuffle = (ShuffleFragment) currentTab();
        assertNotNull(shuffle.firstBitmap);
        String before = shuffle.first.getId();
        shuffle.shuffleButton.performClick();
        assertFalse(shuffle.shuffleButton.isClickable());
        TestSupport.await(() -> shuffle.shuffleButton.isClickable());
        assertFalse(before.equals(shuffle.first.getId()));
        // With the list cut to two campaigns, two more deals must still end with exactly those two
        // as the pair shown.
        shuffle.campaigns.subList(2, shuffle.campaigns.size()).clear();
        for (int deal = 0; deal < 2; deal++) {
            shuffle.shuffleButton.performClick();
            TestSupport.await(() -> shuffle.shuffleButton.isClickable());
        }
        assertEquals(new HashSet<CampaignEx>(shuffle.campaigns), new HashSet<CampaignEx>(List.of(shuffle.first, shuffle.second)));

        tabBar.getChildAt(2).performClick();
        WebView web = (WebView) wall.browser.getChildAt(0);
        assertEquals(CommonUrls.DOMAIN + "/page/11", shadowOf(web).getLastLoadedUrl());
        // An http link stays in the web tab and leaves the activity open; a market link starts a
        // store activity and finishes the activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/next");
        assertFalse(activity.isFinishing());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=x", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedActivityShowsOneNewWallAndTheOldWallsCloseIsIgnored() throws Exception {
        open();
        WallFragment old = wall;
        // After recreate, container id 11 must hold one wall, and the old wall's close controls
        // must not finish the new activity.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(11)).getChildCount());
        old.browser.getChildAt(1).performClick();
        new WallCloseClickListener(old).onClick(null);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void bottomListenerFiresOnlyPastSixRowsAndOncePerLoad() {
        BottomRefreshListView list = new BottomRefreshListView(RuntimeEnvironment.getApplication());
        list.setBottomView(new TextView(RuntimeEnvironment.getApplication()));
        final int[] calls = new int[1];
        list.setOnScroolBottomListener(() -> calls[0]++);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Six rows never trigger the listener. Seven trigger it once, and a repeat stays silent
        // until finishLoading allows the next call.
        scroll.onScrollStateChanged(atBottom(6), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, calls[0]);
        scroll.onScrollStateChanged(atBottom(7), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(atBottom(7), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, calls[0]);
        list.finishLoading();
        scroll.onScrollStateChanged(atBottom(8), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, calls[0]);
    }

    /**
     * Fakes a list of the given number of rows whose last row is visible, so it looks scrolled to
     * the bottom.
     */
    private static ListView atBottom(final int rows) {
        return new ListView(RuntimeEnvironment.getApplication()) {
            @Override
            public int getCount() {
                return rows;
            }

            @Override
            public int getLastVisiblePosition() {
                return rows - 1;
            }
        };
    }
}
