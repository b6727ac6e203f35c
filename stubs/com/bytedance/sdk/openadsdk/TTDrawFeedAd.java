// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTDrawFeedAd: a loaded draw (vertical
// video) feed ad, a plain TTFeedAd. It plays no video and downloads nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd() {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
