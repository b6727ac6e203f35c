package com.telmeno.core.adcore.core;

import java.util.List;

/**
 * SDK 参数 (由 {@link i#N()} 的构建器写入)
 */
public class SceneAdParams {
    protected boolean debug;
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
    protected j.a loginCallback;
    protected c requestParamsProvider;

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

    public String getOaid() {
        return AdConfigManager.getDeviceIds().getOaid();
    }
}
