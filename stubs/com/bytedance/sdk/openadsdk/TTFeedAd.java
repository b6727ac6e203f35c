// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTFeedAd: a loaded feed ad, a plain
// TTNativeAd (an image ad: no video view).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd() {
    }

    public View getAdView() {
        return null;
    }
}
