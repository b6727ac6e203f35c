// Stand-in for the Sigmob ad SDK class com.sigmob.windad.natives.WindNativeAdRequest: the request of one native ad
// position. The stand-in keeps the placement id, which its callbacks pass back.
package com.sigmob.windad.natives;

import java.util.Map;

public class WindNativeAdRequest {
    final String placementId;

    public WindNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
