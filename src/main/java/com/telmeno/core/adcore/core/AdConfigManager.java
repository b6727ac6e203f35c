package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.base.net.NetConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告 SDK 的门面: SDK 的上下文与参数、调试与统计开关、设备标识、用户、启动打点。
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private static final Map<String, Long> START_MARKS = new HashMap<>();
    private static final MdidInfo DEVICE_IDS = new MdidInfo();
    private static final UserInfo USER_INFO = new UserInfo();
    private static Application application;
    private static i params;
    private static String customChannel;
    private static String targetUrl;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** SDK 初始化 (见 {@link j}) 时记下上下文与参数 */
    static void setup(Application app, i sdkParams) {
        application = app;
        if (sdkParams != null) {
            params = sdkParams;
        }
    }

    /** 应用在 SDK 中的标识: 产品 id */
    public String getAppKey() {
        return params != null ? params.getProductId() : null;
    }

    /** 后台的地址 */
    public static String getHost() {
        return NetConfig.getBaseUrl();
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static i getConfig() {
        return params;
    }

    public static i getParams() {
        return params;
    }

    public static i getSdkConfig() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public boolean isShowDebugToast() {
        return isDebug();
    }

    /** 百度联盟的应用 id (广告源配置) */
    public String getBaiduAppSid() {
        AdSourceIDConfig config = AdSourceConfigCache.getConfigMap().get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return config != null ? config.getAppId() : null;
    }

    public String getAppSid() {
        return getBaiduAppSid();
    }

    public boolean isAdEnabled() {
        return params != null;
    }

    public static boolean isTrackingEnabled() {
        return params != null && params.trackingEnabled;
    }

    public static String getDefaultChannel() {
        return params != null ? params.getChannel() : null;
    }

    public static String getCustomChannel() {
        return customChannel;
    }

    public static void setCustomChannel(String channel) {
        customChannel = channel;
    }

    public static String getChannel() {
        return TextUtils.isEmpty(customChannel) ? getDefaultChannel() : customChannel;
    }

    public static String getChannel(Context context) {
        return getChannel();
    }

    public static MdidInfo getDeviceIds() {
        return DEVICE_IDS;
    }

    public static MdidInfo getIdentifierProvider() {
        return DEVICE_IDS;
    }

    public static MdidInfo getDeviceInfo() {
        return DEVICE_IDS;
    }

    public static String getDeviceIdentifier() {
        return DEVICE_IDS.getOaid();
    }

    public static void setCdid(String cdid) {
        DEVICE_IDS.setCdid(cdid);
    }

    public static UserInfo getUserInfo() {
        return USER_INFO;
    }

    /** 落地页地址: 打开目标页面时带上 */
    public static void setTargetUrl(String url) {
        targetUrl = url;
    }

    /** 记下某个阶段的开始时间 */
    public static void markStart(String tag) {
        START_MARKS.put(tag, System.currentTimeMillis());
    }

    /** SDK 的当前用户 */
    public static final class UserInfo {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
