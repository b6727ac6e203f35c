/*
 * Holds a single helper that maps null to an empty string.
 */
package com.telmeno.core.base.utils;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** null 作空串 */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
