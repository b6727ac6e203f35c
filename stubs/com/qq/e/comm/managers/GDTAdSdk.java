// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.comm.managers.GDTAdSdk: the ad manager that hands out
// the buyer id for server-side bidding. No network.
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdSdk {

    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    /** A plain, fixed buyer id for the bid request. */
    public String getBuyerId(Map<String, Object> params) {
        return "gdt-buyer";
    }
}
