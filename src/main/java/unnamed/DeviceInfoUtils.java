/*
 * Adds a process-wide static User-Agent cache on top of DeviceInfo.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 设备信息（屏幕、网络见 DeviceInfo），另缓存 WebView 的 User-Agent
 */
public class DeviceInfoUtils extends DeviceInfo {

    private static String cachedUserAgent;

    public static void setChannel(String userAgent) {
        // Overwrites the value for every caller; passing null or an empty string brings back the
        // fallback.
        cachedUserAgent = userAgent;
    }

    /**
     * @return WebView 的 User-Agent，未缓存时为系统 User-Agent
     */
    public static String getCachedChannel(Context context) {
        // If the http.agent property is also unset, the result is an empty string, never null.
        return TextUtils.isEmpty(cachedUserAgent) ? System.getProperty("http.agent", "") : cachedUserAgent;
    }
}
