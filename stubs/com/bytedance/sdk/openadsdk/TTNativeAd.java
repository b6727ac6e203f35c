// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTNativeAd: a loaded self-rendered ad.
// A plain stand-in with the members the loaders call.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class TTNativeAd {
    TTNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void destroy() {
    }
}
