/*
 * Base set of SDK settings whose protected fields are written directly by SceneAdSdkParams.Builder
 * and read through the getters here. Only some fields have getters; the others are reachable
 * inside the package or from subclasses. Values are kept as given, with no defaults beyond Java's
 * false, 0 and null. getOaid is the exception: it stores nothing and asks AdConfigManager for the
 * current device ids on every call.
 */
package com.telmeno.core.adcore.core;

import java.util.List;

import unnamed.DeviceIdCallback;
import unnamed.PrejudgeCallback;

/**
 * SDK 参数 (由 {@link SceneAdSdkParams#builder()} 的构建器写入)
 */
public class SceneAdParams {
    protected boolean debug;
    /**
     * Passed through unchanged; SceneAdSdk's module service reports it, or 0 when no params object
     * is held.
     */
    protected int netMode;
    protected String productId;
    protected String channel;
    protected String appName;
    protected String wechatAppId;
    protected String umengPushSecret;
    protected String platformTag;
    protected String platformName;
    protected boolean writeLogEnabled;
    protected boolean trackingEnabled;
    protected Class<?> mainActivityClass;
    protected Class<?> runInterceptorClass;
    protected Class<?> targetActivityClass;
    protected Class<?> statisticsClass;
    protected List<String> channelList;
    protected List<String> channelList2;
    protected SceneAdSdk.LoginRequestCallback loginCallback;
    protected RequestParamsProvider requestParamsProvider;
    protected PrejudgeCallback prejudgeCallback;
    /** 设备号服务的 key 与回调: 程序的参数里没有给出 */
    protected String deviceIdAppKey;
    protected DeviceIdCallback deviceIdCallback;

    public boolean isDebug() {
        return debug;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isWriteLogEnabled() {
        return writeLogEnabled;
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public Class<?> getRunInterceptorClass() {
        return runInterceptorClass;
    }

    public Class<?> getTargetActivityClass() {
        return targetActivityClass;
    }

    /** 应用的第三方统计类 (IThirdPartyStatistics) */
    public Class<?> getStatisticsClass() {
        return statisticsClass;
    }

    /** 自然量预判 */
    public PrejudgeCallback getPrejudgeCallback() {
        return prejudgeCallback;
    }

    public String getDeviceIdAppKey() {
        return deviceIdAppKey;
    }

    public DeviceIdCallback getDeviceIdCallback() {
        return deviceIdCallback;
    }

    public String getOaid() {
        // Reads the live device ids instead of a builder value, so the result follows whatever
        // AdConfigManager currently holds.
        return AdConfigManager.getDeviceIds().getOaid();
    }
}
