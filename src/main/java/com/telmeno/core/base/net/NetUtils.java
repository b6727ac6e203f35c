/*
 * Exposes the device key, which is the Android ID read through NetHelper.
 */
package com.telmeno.core.base.net;

import android.content.Context;

public final class NetUtils {

    private NetUtils() {
    }

    /**
     * 设备标识: 与请求头里的 deviceId 相同
     */
    public static String getDeviceKey(Context context) {
        return NetHelper.getAndroidId(context);
    }
}
