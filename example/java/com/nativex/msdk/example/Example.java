package com.nativex.msdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.config.system.NativeXSDKImpl;
import com.nativex.msdk.out.Campaign;
import com.nativex.msdk.out.MvNativeHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AdServer;

/**
 * Plays the host app: starts the server stand-in, initialises the SDK, clicks campaigns and
 * prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private boolean done;
    private boolean downloaded;

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NativeXSDKImpl sdk = new NativeXSDKImpl();
        sdk.init(sdk.getMVConfigurationMap("5", "example-key"), activity);
        System.out.println("SDK status: " + sdk.getStatus());
        waitFor(() -> server.lastRequest("/setting/app") != null);
        System.out.println("server got: " + server.requests());

        MvNativeHandler handler = new MvNativeHandler(activity);
        handler.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {
            public boolean onInterceptDefaultLoadingDialog() { return false; }
            public void onShowLoading(Campaign c) { }
            public void onDismissLoading(Campaign c) { }
            public void onStartRedirection(Campaign c, String url) { System.out.println("click " + url); }
            public void onFinishRedirection(Campaign c, String url) { System.out.println("  redirected to " + url); done = true; }
            public void onRedirectionFailed(Campaign c, String msg) { System.out.println("  failed: " + msg); done = true; }
            public void onDownloadStart(Campaign c) { System.out.println("  download started"); }
            public void onDownloadProgress(int progress) { }
            public void onDownloadFinish(Campaign c) { System.out.println("  download finished"); downloaded = true; }
        });
        for (String id : new String[]{"11001", "11002", "broken"}) {
            done = false;
            handler.handleClick(CampaignEx.parseCampaign(new JSONObject().put("id", id).put("click_mode", "5")
                    .put("click_url", CommonUrls.DOMAIN + "/click/" + id), "example"));
            waitFor(() -> done);
            if (id.equals("11002")) {
                waitFor(() -> downloaded);
                NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification n = shadowOf(nm).getAllNotifications().get(0);
                System.out.println("  notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
                System.out.println("  file: " + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("com.nativex.msdk.broadcast.download.msg"));
            }
            System.out.println("  started: " + shadowOf(activity).getNextStartedActivity());
        }
        waitFor(() -> "Opps!Access Unavailable".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        while (!condition.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
