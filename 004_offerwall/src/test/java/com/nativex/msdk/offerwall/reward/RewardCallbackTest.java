/*
 * Checks how RewardCallback fills RewardHandler.rewards and when the handler's query listener is
 * told.
 */
package com.nativex.msdk.offerwall.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nativex.msdk.out.OfferWallRewardInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardCallbackTest {
    @Test
    public void aBadElementKeepsEarlierRewardsButNotifiesNobody() throws Exception {
        RewardHandler handler = new RewardHandler(RuntimeEnvironment.getApplication(), "43", "u");
        final List<OfferWallRewardInfo> notified = new ArrayList<OfferWallRewardInfo>();
        handler.queryRewards(notified::addAll);
        // Clearing drops anything queryRewards may already have stored, so only the callback's own
        // parsing is counted.
        handler.rewards.clear();
        // The second element is the number 7, not an object. The reward before it is kept, and the
        // listener is still not called.
        new RewardCallback(handler).onSuccess(new JSONArray("[{\"reward_amount\":5,\"reward_name\":\"gems\",\"campaign_id\":43001}, 7]"));
        assertEquals(1, handler.rewards.size());
        assertEquals("gems", handler.rewards.get(0).getRewardName());
        assertTrue(notified.isEmpty());

        // A failure after that hands the one kept reward to the listener.
        new RewardCallback(handler).onFailure(500);
        assertEquals(1, notified.size());
    }
}
