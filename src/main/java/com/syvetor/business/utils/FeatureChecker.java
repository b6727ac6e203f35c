/*
 * Reports whether the device lists any 64-bit ABI.
 */
package com.syvetor.business.utils;

import android.os.Build;

/**
 * 设备能力检查
 */
public class FeatureChecker {

    /**
     * 是否支持 64 位
     */
    public static boolean isSupported() {
        // The array is empty on devices that support only 32-bit ABIs.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
