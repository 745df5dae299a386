/*
 * Robolectric tests that run MvDownloadTask against a local AdServer and watch its listener,
 * toasts, notifications and started services. The download helper records each status, plus a 0
 * for onComplete. It waits until either completion or STATUS_FAILED arrives.
 */
package com.nativex.msdk.base.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nativex.msdk.NativeXConstans;
import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.common.CommonUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Integer> download(String path) throws Exception {
        final List<Integer> statuses = new ArrayList<Integer>();
        MvDownloadTask task = new MvDownloadTask(app, CommonUrls.DOMAIN + path);
        task.setDownloadListener(new DownloadListener() {
            @Override
            public void onStatusChanged(int status, int progress, String message) {
                statuses.add(status);
            }

            @Override
            public void onComplete() {
                // 0 is free to mark completion because the real statuses are 1 and 2.
                statuses.add(0);
            }
        });
        task.start();
        TestSupport.await(() -> statuses.contains(0) || statuses.contains(DownloadTaskBase.STATUS_FAILED));
        return statuses;
    }

    /** Each non-silent download toasts its start; a failure toasts only when none is showing. */
    @Test
    public void failureToastShowsOnceWhileShowing() throws Exception {
        AdServer.start();
        // A missing file fails before any bytes are read, so STATUS_FAILED is the only status.
        assertEquals(List.of(DownloadTaskBase.STATUS_FAILED), download("/apk/missing"));
        download("/apk/missing");
        // The count is 3: the first run toasts both its start and the failure, while the second
        // toasts only its start, since the failure flag is still set.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("download failed"));

        // Four seconds passes the 3500 ms reset, so the third run toasts start and failure again,
        // bringing the count to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        download("/apk/missing");
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void silentDownloadGoesStraightToTheInstallService() throws Exception {
        AdServer.start();
        // A static flag, reset in finally so later tests run non-silent even if this one fails.
        NativeXConstans.SLIENT_DOWNLOAD = true;
        try {
            List<Integer> statuses = download("/apk/com.example.silent.apk");
            // The last entry must be the completion marker.
            assertEquals(Integer.valueOf(0), statuses.get(statuses.size() - 1));
        } finally {
            NativeXConstans.SLIENT_DOWNLOAD = false;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Silent mode must leave no notification and no toast, and must hand MVService the path of
        // a file that exists.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.nativex.msdk.shell.MVService", service.getComponent().getClassName());
        assertTrue(new File(service.getStringExtra("com.nativex.msdk.broadcast.download.msg")).exists());
    }
}
