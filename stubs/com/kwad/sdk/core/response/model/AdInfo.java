// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.core.response.model.AdInfo: the advertiser fields the loaders
// read for their statistics.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
