// Stand-in for the Sigmob ad SDK class com.sigmob.windad.rewardVideo.WindRewardAdRequest: the request of one reward
// video position. The stand-in keeps the placement id, which its callbacks pass back.
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {
    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
