/*
 * Returns the device's unique id from DeviceInfo, using the context held by AdConfigManager.
 */
package com.telmeno.core.base.utils;

import com.telmeno.core.adcore.core.AdConfigManager;

import unnamed.DeviceInfo;

/**
 * 设备
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** 设备唯一 id */
    public static String getDeviceId() {
        return DeviceInfo.getUniqueId(AdConfigManager.getContext());
    }
}
