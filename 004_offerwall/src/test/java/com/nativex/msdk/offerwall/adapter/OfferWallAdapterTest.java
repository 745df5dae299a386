/*
 * Checks OfferWallAdapter's handler against a test ad server for unit 41. The test first waits for
 * a normal load, which reports success to both listeners in order. It then sends empty message 2
 * and counts the campaign requests. Last, it sends message 4 and expects a failure in each
 * listener.
 */
package com.nativex.msdk.offerwall.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.mvjscommon.callback.LoadCampaignListener;
import com.nativex.msdk.offerwall.callback.LoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class OfferWallAdapterTest {
    /** Messages 1 and 2 load once between them; 3 and 4 reach both listeners. */
    @Test
    public void handlerMessagesLoadOnceAndNotifyBothListeners() throws Exception {
        AdServer server = AdServer.start();
        final List<String> events = new ArrayList<String>();
        OfferWallAdapter adapter = new OfferWallAdapter(RuntimeEnvironment.getApplication(), "41", "u", null, false);
        adapter.loadCampaign(new LoadListener() {
            public void onSuccess() {
                events.add("load ok");
            }

            public void onFailed(String reason) {
                events.add("load failed " + reason);
            }
        }, new LoadCampaignListener() {
            public void onLoadCompaginSuccess() {
                events.add("campaign ok");
            }

            public void onLoadCompaginFailed(String error) {
                events.add("campaign failed " + error);
            }
        });
        // Loading is asynchronous, so the test waits until both callbacks have run before it
        // checks their order.
        TestSupport.await(() -> events.size() == 2);
        assertEquals(List.of("load ok", "campaign ok"), events);
        adapter.handler.sendEmptyMessage(2);
        // The 4-second idle plus the sleep lets any delayed or background request finish. A count
        // of 1 then means the first load's request is the only one, so message 2 added none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(200);
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("/campaign unit_id=41&")).count());

        // The message carries the integer 7 as its object. The expected strings end in a space, so
        // each listener gets an empty reason, and 7 appears in neither.
        adapter.handler.obtainMessage(4, 7).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load ok", "campaign ok", "load failed ", "campaign failed "), events);
    }
}
