/*
 * Pure string helpers for joining URL segments and completing relative URLs with the configured
 * host.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

/**
 * 地址拼接与各服务的主机
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /**
     * 依次拼接各段, 段与段之间只留一个 '/', 空段跳过
     */
    public static String joinUrl(String... parts) {
        StringBuilder url = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (url.length() == 0) {
                url.append(part);
                continue;
            }
            boolean slashEnd = url.charAt(url.length() - 1) == '/';
            boolean slashStart = part.charAt(0) == '/';
            if (slashEnd && slashStart) {
                url.append(part, 1, part.length());
            } else if (!slashEnd && !slashStart) {
                url.append('/').append(part);
            } else {
                url.append(part);
            }
        }
        return url.toString();
    }

    /**
     * 不带协议的地址 (隐藏的主机为空串) 以 {@link NetConfig#getBaseUrl()} 为主机
     */
    public static String resolve(String url) {
        // Absolute http or https URLs pass through unchanged. A relative URL is joined to the
        // configured host, so "api/x" becomes host + "/api/x". Null is skipped by joinUrl, which
        // leaves the host alone.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return joinUrl(NetConfig.getBaseUrl(), url);
    }

    /**
     * The config host and the bidding host both resolve to the same configured base URL.
     */
    public static String getConfigHost() {
        return NetConfig.getBaseUrl();
    }

    public static String getBiddingHost() {
        return NetConfig.getBaseUrl();
    }
}
