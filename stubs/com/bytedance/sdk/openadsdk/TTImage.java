// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTImage: an image of a self-rendered ad,
// by its url.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
