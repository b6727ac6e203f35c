/*
 * Static helpers that return the configured host, join a host with service and request paths, and
 * read the device's Android ID from secure settings.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.provider.Settings;

public final class NetHelper {

    private NetHelper() {
    }

    public static String getHost() {
        return NetConfig.getBaseUrl();
    }

    public static String getUrl(String host, String servicePath, String requestPath) {
        return UrlHelper.joinUrl(host, servicePath, requestPath);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
