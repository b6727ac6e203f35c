// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsAdSDK: hands out the one load manager (always ready).
// A plain stand-in (ad services are not rebuilt): no network, no real ads.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
