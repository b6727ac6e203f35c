// Stand-in for the Sigmob ad SDK class com.sigmob.windad.rewardVideo.WindRewardInfo: whether the user earned the
// reward.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final boolean reward;

    WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
