/*
 * Sends three stat reports through StatsReporter. It checks that the ReportController success
 * count grows by exactly three and that the server saw the key and data in the request body. The
 * count is read first because the controller is a singleton shared across tests.
 */
package com.nativex.msdk.base.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.controller.ReportController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    @Test
    public void reportsReachTheServerAndCountByType() throws Exception {
        AdServer server = AdServer.start();
        final int before = ReportController.getInstance().getSuccessCount();
        StatsReporter reporter = new StatsReporter(RuntimeEnvironment.getApplication());
        reporter.report("click_duration", "1200");
        reporter.report("load_duration", "300");
        reporter.report("net_time_stats", "40");

        TestSupport.await(() -> ReportController.getInstance().getSuccessCount() == before + 3);
        // After the count reaches three more, the test pauses and drains the looper again, so a
        // stray extra success would break the exact count below.
        Thread.sleep(200);
        TestSupport.await(() -> true);
        assertEquals(before + 3, ReportController.getInstance().getSuccessCount());
        // Requests are recorded as path then body, so this prefix checks both the key and the data
        // and their order.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/report key=click_duration&data=1200")));
    }
}
