/*
 * Drives ad clicks end to end through MvNativeHandler against a local AdServer, with a Listener
 * that records tracking callbacks as strings in order. Each campaign's click URL points at
 * "/click/<id>", and the server's answer decides the outcome: a market link, an APK download, a
 * landing page or an error. Tests wait on ended, then check intents, dialogs, toasts,
 * notifications, database rows and report requests. tearDown restores the global loading-page flag
 * that one test changes.
 */
package com.nativex.msdk.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.nativex.msdk.NativeXConstans;
import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.out.Campaign;
import com.nativex.msdk.out.MvNativeHandler;
import com.nativex.msdk.shell.MVService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ClickJumpManagerTest {
    private AdServer server;
    private Activity activity;
    private MvNativeHandler handler;
    private final Listener listener = new Listener();

    /**
     * Records each callback as a short string, so tests can check both presence and order.
     * intercept sets what onInterceptDefaultLoadingDialog returns; the tests expect true to
     * replace the default dialog with an onShowLoading event.
     */
    static final class Listener implements MvNativeHandler.NativeTrackingListener {
        final List<String> events = new ArrayList<String>();
        boolean intercept;

        public boolean onInterceptDefaultLoadingDialog() {
            return intercept;
        }

        public void onShowLoading(Campaign c) {
            events.add("show");
        }

        public void onDismissLoading(Campaign c) {
            events.add("dismiss");
        }

        public void onStartRedirection(Campaign c, String url) {
            events.add("start");
        }

        public void onFinishRedirection(Campaign c, String url) {
            events.add("finish " + url);
        }

        public void onRedirectionFailed(Campaign c, String msg) {
            events.add("failed");
        }

        public void onDownloadStart(Campaign c) {
            events.add("download start");
        }

        public void onDownloadProgress(int progress) {
        }

        public void onDownloadFinish(Campaign c) {
            events.add("download finish");
        }

        /**
         * True once the redirection has ended either way. "finish" is matched as a prefix because
         * that event carries the final URL.
         */
        boolean ended() {
            return events.stream().anyMatch(e -> e.startsWith("finish") || e.equals("failed"));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new MvNativeHandler(activity);
        handler.setTrackingListener(listener);
    }

    @After
    public void tearDown() {
        // NATIVE_SHOW_LOADINGPAGER is static, so a test that sets it false would otherwise carry
        // that into later tests.
        NativeXConstans.NATIVE_SHOW_LOADINGPAGER = true;
    }

    /**
     * Every test here uses click mode "5". The id picks the server route; for example, "11001"
     * gives the click_url DOMAIN + "/click/11001".
     */
    static CampaignEx campaign(String id, String clickMode) throws Exception {
        return CampaignEx.parseCampaign(new JSONObject().put("id", id).put("click_url", CommonUrls.DOMAIN + "/click/" + id)
                .put("click_mode", clickMode), "r1");
    }

    private void clickAndWait(CampaignEx campaign) throws Exception {
        handler.handleClick(campaign);
        TestSupport.await(listener::ended);
    }

    @Test
    public void clickOpensTheMarketLinkAndIsSavedAndReported() throws Exception {
        clickAndWait(campaign("11001", "5"));

        // Events are expected as start then finish, so index 1 is the finish event carrying the
        // final market URL.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.ad11001", opened.getDataString());
        assertEquals("finish market://details?id=com.example.ad11001", listener.events.get(1));
        // The dismiss event can arrive after finish, so it gets its own wait before the dialog is
        // checked.
        TestSupport.await(() -> listener.events.contains("dismiss"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The click is stored in the database: the campaign's row keeps the jump code that was
        // found and a state of 1.
        try (Cursor c = CommonDatabase.getInstance(activity).getReadableDb()
                .rawQuery("SELECT jump_code, jump_url, state FROM campaign WHERE id = ?", new String[]{"11001"})) {
            assertTrue(c.moveToFirst());
            assertEquals(CommonJumpLoader.JumpLoaderResult.CODE_MARKET, c.getInt(0));
            assertEquals(1, c.getInt(2));
        }
        // The click-duration report is sent separately. The test waits until one naming this
        // campaign, with its "=" URL-encoded in the body, reaches the server.
        TestSupport.await(() -> server.requests().stream().anyMatch(r -> r.startsWith("/report key=click_duration")
                && r.contains("campaignId%3D11001")));
    }

    @Test
    public void apkClickDownloadsWithANotificationThatInstalls() throws Exception {
        // An APK target first ends the redirection and then downloads, so download finish needs a
        // second wait.
        clickAndWait(campaign("11002", "5"));
        TestSupport.await(() -> listener.events.contains("download finish"));
        assertTrue(listener.events.contains("download start"));
        assertEquals("start download", ShadowToast.getTextOfLatestToast());

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's tap intent carries the downloaded file's path in an extra. The size
        // check shows that real content was written.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        String path = tap.getStringExtra("com.nativex.msdk.broadcast.download.msg");
        assertTrue(new File(path).length() > 20000);

        // Starting the service with the tap intent is expected to launch the package installer for
        // that same file.
        Robolectric.buildService(MVService.class, tap).create().startCommand(0, 1);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(path, install.getData().getPath());
    }

    @Test
    public void sameUrlIsIgnoredWhileJumpingAndLoadingFollowsTheFlags() throws Exception {
        CampaignEx campaign = campaign("11004", "5");
        // Two clicks on the same campaign before the first one ends. Only one start event is
        // expected, because a second click on a URL that is already jumping is ignored.
        handler.handleClick(campaign);
        handler.handleClick(campaign);
        TestSupport.await(listener::ended);
        assertEquals(1, listener.events.stream().filter("start"::equals).count());
        // Without intercept, the default dialog is shown and the listener's onShowLoading is not
        // called.
        assertTrue(ShadowDialog.getLatestDialog() != null);
        assertFalse(listener.events.contains("show"));

        listener.events.clear();
        listener.intercept = true;
        // Resetting clears the latest dialog, so a null afterwards proves that no dialog was shown
        // for this click.
        ShadowDialog.reset();
        clickAndWait(campaign);
        assertTrue(listener.events.contains("show"));
        assertNull(ShadowDialog.getLatestDialog());

        listener.events.clear();
        // With the loading page turned off, no show event is sent even though intercept is still
        // true.
        NativeXConstans.NATIVE_SHOW_LOADINGPAGER = false;
        clickAndWait(campaign);
        assertFalse(listener.events.contains("show"));
    }

    @Test
    public void brokenClickUrlToastsAndFails() throws Exception {
        // A click URL the server can't serve fails the redirection, shows a toast, and opens no
        // activity.
        clickAndWait(campaign("broken", "5"));
        assertEquals("failed", listener.events.get(1));
        TestSupport.await(() -> "Opps!Access Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void redirectsEndInACodeByTarget() {
        // follow resolves a click URL directly: "/click/3" ends in a market code via a 302,
        // "/click/4" in a download, "/click/5" in a link whose 200 body is kept, and "/click/x" in
        // a 404 failure.
        CommonJumpLoader.JumpLoaderResult market = ClickRequester.follow(CommonUrls.DOMAIN + "/click/3");
        assertEquals(CommonJumpLoader.JumpLoaderResult.CODE_MARKET, market.getCode());
        assertTrue(market.isIs302Jump());
        assertEquals(302, market.getStatusCode());
        CommonJumpLoader.JumpLoaderResult apk = ClickRequester.follow(CommonUrls.DOMAIN + "/click/4");
        assertEquals(CommonJumpLoader.JumpLoaderResult.CODE_DOWNLOAD, apk.getCode());
        CommonJumpLoader.JumpLoaderResult page = ClickRequester.follow(CommonUrls.DOMAIN + "/click/5");
        assertEquals(CommonJumpLoader.JumpLoaderResult.CODE_LINK, page.getCode());
        assertEquals(200, page.getStatusCode());
        assertTrue(page.getContent().contains("landing page 5"));
        CommonJumpLoader.JumpLoaderResult broken = ClickRequester.follow(CommonUrls.DOMAIN + "/click/x");
        assertFalse(broken.isSuccess());
        assertEquals(404, broken.getStatusCode());
        // A custom non-http scheme also yields the market code.
        assertEquals(CommonJumpLoader.JumpLoaderResult.CODE_MARKET, ClickRequester.codeOf("myapp://open"));
    }

    @Test
    public void aPageThatNeedsABrowserEndsOnceWhereTheBrowserGoes() throws Exception {
        // Page 11003 needs a browser, so the jump finishes at the page URL itself rather than at a
        // market link.
        clickAndWait(campaign("11003", "5"));
        assertEquals("finish " + CommonUrls.DOMAIN + "/page/11003", listener.events.get(1));

        List<String> loaded = new ArrayList<String>();
        // The loader reports its URL only once: two progress-100 callbacks still leave a single
        // entry in loaded.
        WebPageLoader loader = new WebPageLoader(activity, false);
        loader.load(CommonUrls.DOMAIN + "/page/7", loaded::add);
        shadowOf(loader.webView).getWebChromeClient().onProgressChanged(loader.webView, 100);
        shadowOf(loader.webView).getWebChromeClient().onProgressChanged(loader.webView, 100);
        assertEquals(List.of(CommonUrls.DOMAIN + "/page/7"), loaded);
        // JS alert, confirm and prompt are all reported as handled and are cancelled, so page
        // dialogs never wait on the user.
        WebChromeClient chrome = shadowOf(loader.webView).getWebChromeClient();
        JsResult alert = new JsResult(null);
        JsResult confirm = new JsResult(null);
        JsPromptResult prompt = new JsPromptResult(null);
        assertTrue(chrome.onJsAlert(loader.webView, "", "hi", alert));
        assertTrue(chrome.onJsConfirm(loader.webView, "", "go on?", confirm));
        assertTrue(chrome.onJsPrompt(loader.webView, "", "name?", "", prompt));
        assertTrue(shadowOf(alert).wasCancelled() && shadowOf(confirm).wasCancelled() && shadowOf(prompt).wasCancelled());

        // With the second argument true, the loader lets http navigation continue in the web view,
        // but it takes over a market URL and passes it to the callback.
        WebPageLoader toStore = new WebPageLoader(activity, true);
        toStore.load(CommonUrls.DOMAIN + "/page/8", loaded::add);
        assertFalse(shadowOf(toStore.webView).getWebViewClient().shouldOverrideUrlLoading(toStore.webView, CommonUrls.DOMAIN + "/next"));
        assertTrue(shadowOf(toStore.webView).getWebViewClient().shouldOverrideUrlLoading(toStore.webView, "market://details?id=x"));
        assertEquals("market://details?id=x", loaded.get(1));
    }
}
