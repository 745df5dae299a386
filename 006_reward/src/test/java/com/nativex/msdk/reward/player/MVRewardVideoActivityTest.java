/*
 * Robolectric tests of the reward video flow against the local AdServer. One plays a 3000 ms video
 * to its end and checks the icon, cover, countdown, sound toggle and stored campaign row. One
 * makes the data source throw and checks that a report is sent. One drives ErrorReportThread
 * directly, and one checks the failure paths of the campaign callback and the handler.
 */
package com.nativex.msdk.reward.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.out.MVRewardVideoHandler;
import com.nativex.msdk.reward.net.CampaignCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MVRewardVideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the server, asks the handler to show the unit, and waits until either an activity
     * start is queued or the failure callback has fired; any failure message fails the assertion.
     * getNextStartedActivity then takes the queued intent off the queue.
     */
    private Intent loadCampaign(String unit) throws Exception {
        AdServer.start();
        final List<String> failures = new ArrayList<String>();
        new MVRewardVideoHandler(app, unit).show(failures::add);
        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null || !failures.isEmpty());
        assertEquals(List.of(), failures);
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean reported(AdServer server, String reason) {
        // A report counts when its request line starts with "/report " and holds the URL-encoded
        // "key=2000020" plus the given text, also URL-encoded, so a space shows as "+".
        return server.requests().stream().anyMatch(r -> r.startsWith("/report ") && r.contains("key%3D2000020") && r.contains(reason));
    }

    @Test
    public void rewardVideoPlaysToTheEndWithIconCoverCountdownAndSound() throws Exception {
        // Writing the intent into a Parcel and reading it back means the activity gets a freshly
        // deserialized campaign extra, as it would across a process boundary.
        Parcel parcel = Parcel.obtain();
        loadCampaign("19").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        CampaignEx campaign = (CampaignEx) intent.getSerializableExtra("campaign");
        // Registers the video URL with Robolectric as a 3000 ms clip with no preparation delay, so
        // the real VideoPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(campaign.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MVRewardVideoActivity activity = Robolectric.buildActivity(MVRewardVideoActivity.class, intent).setup().get();
        TestSupport.await(() -> activity.iconBitmap != null && activity.coverBitmap != null);
        assertEquals(View.GONE, activity.coverImageView.getVisibility());
        // Idling the main looper on its emulated clock runs the posted start, tick and countdown
        // tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("1", activity.countDownView.getText().toString());

        activity.soundView.performClick();
        assertFalse(activity.soundView.getStatus());
        // Three more seconds carry playback past the 3000 ms end, so completion has fired and
        // campaign row 19000 has been stored with unit 19.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.coverImageView.getVisibility());
        assertEquals("0", activity.countDownView.getText().toString());
        try (Cursor c = CommonDatabase.getInstance(app).getReadableDb().rawQuery("SELECT unit_id FROM campaign WHERE id = ?", new String[]{"19000"})) {
            assertTrue(c.moveToFirst());
            assertEquals("19", c.getString(0));
        }
    }

    @Test
    public void aBrokenVideoIsReported() throws Exception {
        Intent intent = loadCampaign("23");
        CampaignEx campaign = (CampaignEx) intent.getSerializableExtra("campaign");
        // setDataSource for this URL now throws, which VideoPlayer.play turns into a posted error
        // carrying "broken file".
        ShadowMediaPlayer.addException(DataSource.toDataSource(campaign.getVideoUrl()), new IOException("broken file"));
        MVRewardVideoActivity activity = Robolectric.buildActivity(MVRewardVideoActivity.class, intent).setup().get();
        TestSupport.await(() -> activity.reportMessage != null);
        AdServer server = AdServer.start();
        TestSupport.await(() -> reported(server, "broken+file"));
        assertTrue(reported(server, "cid%3D23000"));
    }

    @Test
    public void reportMessageWinsOverFallbackAndNothingIsSentWithoutUnit() throws Exception {
        AdServer server = AdServer.start();
        MVRewardVideoActivity activity = Robolectric.buildActivity(MVRewardVideoActivity.class).create().get();
        activity.unitId = "29";
        activity.fallbackReportMessage = "fallback-only";
        Thread fallback = new ErrorReportThread(activity);
        fallback.start();
        // Waiting for the first thread to end before setting reportMessage keeps it from reading
        // "primary" itself.
        TestSupport.await(() -> reported(server, "fallback-only") && !fallback.isAlive());
        activity.reportMessage = "primary";
        new ErrorReportThread(activity).start();
        TestSupport.await(() -> reported(server, "primary"));

        long before = server.requests().size();
        activity.unitId = null;
        activity.reportMessage = "no-unit";
        Thread noUnit = new ErrorReportThread(activity);
        noUnit.start();
        // join makes sure the thread has finished, so an unchanged request count shows that
        // nothing was sent without a unit id.
        noUnit.join();
        assertEquals(before, server.requests().size());
    }

    @Test
    public void statusOneWithoutAdsAndAnUnknownUnitFail() throws Exception {
        final List<String> outcome = new ArrayList<String>();
        CampaignCallback callback = new CampaignCallback() {
            @Override
            public void dispatchSuccess(CampaignUnit unit) {
                outcome.add("success");
            }

            @Override
            public void dispatchFailure(int code, String msg) {
                outcome.add(code + " " + msg);
            }
        };
        // A response with status 1 and an empty ads list goes to dispatchFailure with that status
        // and msg, never to dispatchSuccess.
        callback.handleResponse(new JSONObject("{\"status\":1,\"msg\":\"empty\",\"data\":{\"ads\":[]}}"));
        assertEquals(List.of("1 empty"), outcome);

        AdServer.start();
        final List<String> failures = new ArrayList<String>();
        // An unknown unit id ends in the failure callback with "no ads" instead of an activity
        // start.
        new MVRewardVideoHandler(app, "unknown").show(failures::add);
        TestSupport.await(() -> !failures.isEmpty());
        assertEquals(List.of("no ads"), failures);
    }
}
