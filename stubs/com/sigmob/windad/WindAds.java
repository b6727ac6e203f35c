// Stand-in for the Sigmob ad SDK class com.sigmob.windad.WindAds: the SDK's one instance, which gives the token for
// a server-side bid. A plain stand-in (ad services are not rebuilt): no network, no real ads.
package com.sigmob.windad;

public class WindAds {
    private static final WindAds SHARED_ADS = new WindAds();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return SHARED_ADS;
    }

    /**
     * Always the same string in this stub; the SDK's token is not a constant but changes with the
     * SDK's own state.
     */
    public String getSDKToken() {
        return "sigmob-sdk-token";
    }
}
