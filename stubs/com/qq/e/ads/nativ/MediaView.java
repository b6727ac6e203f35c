// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.nativ.MediaView: a plain view for a native ad's video.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
