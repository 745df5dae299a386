package com.nativex.msdk.out;

/**
 * A reward the user earned on the offer wall.
 */
public class OfferWallRewardInfo {
    private final String rewardName;
    private final int rewardAmount;

    public OfferWallRewardInfo(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
