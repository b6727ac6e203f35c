// Stand-in for the Sigmob ad SDK class com.sigmob.windad.Splash.WindSplashAdRequest: the request of one splash
// position. The stand-in keeps the placement id, which its callbacks pass back; the other options change nothing.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
    }

    public void setFetchDelay(int fetchDelaySeconds) {
    }
}
