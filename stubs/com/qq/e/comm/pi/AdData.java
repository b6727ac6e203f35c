// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.comm.pi.AdData: the price data bound to an express ad.
package com.qq.e.comm.pi;

public class AdData {

    /** A plain price, in cents. */
    public int getECPM() {
        return 100;
    }

    public int getECPMLevel() {
        return 100;
    }
}
