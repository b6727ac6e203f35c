/*
 * Keeps the SDK's process-wide state in static fields: the application and parameters recorded by
 * setup, a custom channel, device ids and the current user. Nearly every getter reads params, so
 * before setup they return null, false or an empty string rather than throwing. Several methods
 * return the same object or value under different names, e.g. getConfig, getParams and
 * getSdkConfig, and the rest forward to the privacy dialog, device activation and the source
 * config cache.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.deviceActivate.DeviceActivateListener;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.PrivacyAgreementCallback;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告 SDK 的门面: SDK 的上下文与参数、调试与统计开关、设备标识、用户、启动打点。
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /**
     * Maps a stage tag to the time markStart last recorded for it; a repeated tag overwrites the
     * earlier time.
     */
    private static final Map<String, Long> START_MARKS = new HashMap<>();
    /**
     * One shared device-id holder returned by all three device getters, so an id set through
     * setCdid is seen by every caller.
     */
    private static final MdidInfo DEVICE_IDS = new MdidInfo();
    private static final UserInfo USER_INFO = new UserInfo();
    private static Application application;
    private static SceneAdSdkParams params;
    private static String customChannel;
    private static String targetUrl;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** SDK 初始化 (见 {@link SceneAdSdk}) 时记下上下文与参数 */
    static void setup(Application app, SceneAdSdkParams sdkParams) {
        application = app;
        // A null params argument keeps the previous parameters, while the application is always
        // replaced.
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

    public static SceneAdSdkParams getConfig() {
        return params;
    }

    public static SceneAdSdkParams getParams() {
        return params;
    }

    public static SceneAdSdkParams getSdkConfig() {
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
        // Looks up the source config map by a decoded key and returns null when the cache holds no
        // entry for it.
        AdSourceIDConfig config = AdSourceConfigCache.getConfigMap().get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return config != null ? config.getAppId() : null;
    }

    public String getAppSid() {
        return getBaiduAppSid();
    }

    public boolean isAdEnabled() {
        // Ads count as enabled once setup has received non-null parameters.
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

    public static String getChannel() {
        // A non-empty custom channel wins; null or empty falls back to the params channel, e.g.
        // custom unset with params channel c1 gives c1, custom c2 gives c2.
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
        // Uses wall-clock time, so marks shift if the device clock is changed.
        START_MARKS.put(tag, System.currentTimeMillis());
    }

    /** 隐私协议: 已同意时直接回调, 否则弹出 SDK 的隐私协议弹窗 */
    public static void checkPrivacyAgreement(Activity activity, PrivacyAgreementCallback callback) {
        PrivacyAgreementDialog.check(activity, callback);
    }

    /** 设备激活, type 1 已有设备权限, 2 没有 */
    public static void deviceActivate(int type, DeviceActivateListener listener) {
        DeviceActivateManager.getInstance().activate(type, listener);
    }

    /** 是否把调试日志写入文件 (SDK 参数) */
    public static boolean isLogEnabled() {
        return params != null && params.isWriteLogEnabled();
    }

    /** 产品 id: 外部存储上多个应用共用的文件里, 本应用的行以它开头 (与设备号文件按 getPrdId 读取的一致) */
    public static String getLogTag() {
        // Returns an empty string instead of null when params or the product id is missing, so
        // callers can concatenate or compare it directly.
        return params != null && params.getProductId() != null ? params.getProductId() : "";
    }

    public static String getPrefix() {
        return getLogTag();
    }

    /** 共用的属性文件里, 本应用的键以产品 id 结尾 */
    public static String getKeySuffix() {
        return getLogTag();
    }

    /** 版本号的数字写成以点分隔的版本名, 如 123 为 1.2.3; 含数字以外的字符时抛出 NumberFormatException */
    public static String formatVersion(String version) {
        // The check runs before splitting, so "1.2" or "12a" throws; a null version throws
        // NullPointerException from matches.
        if (!version.matches("\\d*")) {
            throw new NumberFormatException(version);
        }
        // The lookahead (?!^) splits between every pair of characters without an empty first
        // piece: "123" becomes [1,2,3] and joins to "1.2.3", and "10" gives "1.0".
        return TextUtils.join(".", version.split("(?!^)"));
    }

    /** 高价广告的配置: 此副本中没有下发它的配置, 为 0 */
    public static int getHighPriceConfig() {
        return 0;
    }

    /** 屏蔽广告的标识: 此副本中没有下发它的配置 */
    public static String getAdBlockKey() {
        return null;
    }

    public static String describeAdBlock(String key) {
        // A null or empty key reads as not blocked; any other key is echoed after the blocked
        // label.
        return TextUtils.isEmpty(key) ? "未屏蔽" : "已屏蔽: " + key;
    }

    /** 在弹窗中显示 SDK 参数 */
    public static void showConfig(Activity activity) {
        StringBuilder text = new StringBuilder();
        // Without params the dialog still opens, with an empty message.
        if (params != null) {
            text.append("prdId: ").append(params.getProductId())
                    .append("\nchannel: ").append(getChannel())
                    .append("\nnetMode: ").append(params.getNetMode())
                    .append("\ndebug: ").append(params.isDebug())
                    .append("\nappName: ").append(params.getAppName())
                    .append("\nhost: ").append(getHost());
        }
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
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
