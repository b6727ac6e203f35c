/*
 * Adds static device helpers on top of the SDK DeviceInfo. They cover the time zone name and id,
 * the status bar height from the platform dimension resource, and the ROM type from
 * Build.MANUFACTURER. isSpecialRom builds on getDeviceType.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.os.Build;

import java.util.TimeZone;

/**
 * 应用侧设备信息：SDK 的 DeviceInfo 之上补充时区、状态栏高度、机型等
 */
public class DeviceInfo extends unnamed.DeviceInfo {

    public static String getTimeZoneName() {
        // Short form without daylight time, for example GMT+08:00, as opposed to the region id
        // returned below.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static int getStatusBarHeightCompat(Context context) {
        // getIdentifier returns 0 when the resource is absent, in which case the height falls back
        // to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Array order defines the type codes: index + 1, so xiaomi is 1 and oppo is 5. Reordering the
     * array changes the codes.
     */
    private static final String[] ROM_MANUFACTURERS = {"xiaomi", "huawei", "meizu", "vivo", "oppo"};

    /**
     * ROM 类型：1 小米、2 华为、3 魅族、4 vivo、5 OPPO，其他为 0
     */
    public static int getDeviceType() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        for (int i = 0; i < ROM_MANUFACTURERS.length; i++) {
            // Substring match on the lower-cased manufacturer, and the first match wins.
            if (manufacturer.contains(ROM_MANUFACTURERS[i])) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 通知小图标可用彩色的 ROM（小米、魅族）
     */
    public static boolean isSpecialRom() {
        int type = getDeviceType();
        // 1 and 3 are the xiaomi and meizu positions in ROM_MANUFACTURERS.
        return type == 1 || type == 3;
    }
}
