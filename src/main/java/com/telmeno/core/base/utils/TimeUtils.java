/*
 * Wraps the system wall clock in milliseconds since the epoch.
 */
package com.telmeno.core.base.utils;

/**
 * 时间
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
