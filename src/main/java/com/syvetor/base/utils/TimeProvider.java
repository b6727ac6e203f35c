/*
 * One shared instance returns System.currentTimeMillis, giving callers a single object to read the
 * current time through.
 */
package com.syvetor.base.utils;

/**
 * 当前时间（毫秒）
 */
public class TimeProvider {

    private static final TimeProvider instance = new TimeProvider();

    public static TimeProvider getInstance() {
        return instance;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
