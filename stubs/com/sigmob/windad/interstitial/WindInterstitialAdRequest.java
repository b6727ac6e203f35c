// Stand-in for the Sigmob ad SDK class com.sigmob.windad.interstitial.WindInterstitialAdRequest: the request of one
// interstitial position. The stand-in keeps the placement id, which its callbacks pass back.
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {
    final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
