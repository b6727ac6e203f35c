// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTAdManager: creates the ad loaders and
// gives a plain bidding token. A plain stand-in: no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        return "csj-" + adSlot.codeId + "-" + adType;
    }
}
