/*
 * Static aliases for the configured host and for host/service/request path joining. Both behave
 * exactly like the NetHelper methods.
 */
package com.telmeno.core.base.net;

public final class NetUrlUtils {

    private NetUrlUtils() {
    }

    public static String getHost() {
        return NetConfig.getBaseUrl();
    }

    public static String buildUrl(String host, String servicePath, String requestPath) {
        return UrlHelper.joinUrl(host, servicePath, requestPath);
    }
}
