/*
 * Checks that a failed network request is stored as an error log, and that the logs are handed
 * back only on a Wi-Fi connection with a non-null context. connect swaps the shadowed active
 * network, so the same stored log can be read under one connection type and hidden under another.
 */
package com.nativex.msdk.base.errorlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.entity.NetErrorLog;
import com.nativex.msdk.base.report.TextReportHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetErrorLoggerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the active network with a connected one of the given type, which getNetErrorLogs
     * consults according to the asserts below.
     */
    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aFailedRequestIsStoredAndReturnedOnWifiOnly() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        // No logs come back before any failure, so the later count of 1 comes from this request
        // alone.
        assertNull(NetErrorLogger.getNetErrorLogs(app));

        final String[] error = new String[1];
        // The post to port 1 of localhost must fail for this test: onError is awaited and its
        // generic message is checked.
        new CommonRequest(app, 1).post("http://localhost:1/campaign", new RequestParams(), new TextReportHandler() {
            @Override
            public void onResult(String text) {
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        TestSupport.await(() -> error[0] != null);
        assertEquals("network error", error[0]);

        List<NetErrorLog> logs = NetErrorLogger.getNetErrorLogs(app);
        assertEquals(1, logs.size());
        assertEquals("http://localhost:1/campaign", logs.get(0).getUrl());

        // Switching to mobile hides the stored log, and the test expects null rather than an empty
        // list. A null context also gives null.
        connect(ConnectivityManager.TYPE_MOBILE);
        assertNull(NetErrorLogger.getNetErrorLogs(app));
        assertNull(NetErrorLogger.getNetErrorLogs(null));
    }
}
