// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTFeedAd: a loaded feed ad, a plain
// TTNativeAd.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd() {
    }
}
