/*
 * Normalizes bidding tokens: null becomes empty, and other tokens lose surrounding whitespace.
 */
package com.telmeno.core.base.utils;

/**
 * 联盟 SDK 的竞价 token
 */
public final class TokenUtils {
    private TokenUtils() {
    }

    /** 去掉首尾空白; 没有 token 时为空串 */
    public static String formatToken(String token) {
        return token == null ? "" : token.trim();
    }
}
