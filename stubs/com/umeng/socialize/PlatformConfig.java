// Stand-in for Umeng share's platform keys (com.umeng.socialize.PlatformConfig): keeps the keys the app sets.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    static final Map<String, String> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin.id", appId);
        KEYS.put("weixin.secret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        KEYS.put("weixin.fileprovider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qq.id", appId);
        KEYS.put("qq.key", appKey);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("sina.key", appKey);
        KEYS.put("sina.secret", appSecret);
        KEYS.put("sina.redirect", redirectUrl);
    }
}
