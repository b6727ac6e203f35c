// Stand-in for Umeng share's image media (com.umeng.socialize.media.UMImage): a bitmap or an image URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    private final String url;

    public UMImage(Context context, Bitmap bitmap) {
        // The bitmap is dropped, unlike Umeng's UMImage.
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toShareText() {
        return url != null ? url : "";
    }
}
