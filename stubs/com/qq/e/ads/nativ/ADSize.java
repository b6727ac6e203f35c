// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.nativ.ADSize: the size asked for an express ad.
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int AUTO_HEIGHT = -2;

    /**
     * Width and height are dropped in this stub; the library keeps them as the ad's size.
     */
    public ADSize(int width, int height) {
    }
}
